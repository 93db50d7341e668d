package com.dg.camera;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    final Register register;


    SpinnerSelectionListener(Register register) {
        this.register = register;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // selectedUser takes the spinner position before selectUser is called with that same
        // position.
        register.selectedUser = position;
        register.selectUser(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
