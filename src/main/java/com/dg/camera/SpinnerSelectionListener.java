package com.dg.camera;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    final Register register;


    SpinnerSelectionListener(Register Register) {
        this.register = Register;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // pendingCount takes the spinner position before selectUser is called with that same
        // position.
        register.pendingCount = position;
        register.selectUser(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
