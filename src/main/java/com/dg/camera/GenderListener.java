/*
 * Maps the man and women radio buttons to Register.defaultGender "0" and "1"; other ids leave it
 * unchanged, and AddUserClickListener reads it when a user is added.
 */
package com.dg.camera;

import android.widget.RadioGroup;

class GenderListener implements RadioGroup.OnCheckedChangeListener {

    final Register register;


    GenderListener(Register register) {
        this.register = register;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        if (R.id.man == checkedId) {
            register.defaultGender = "0";
        }
        if (R.id.women == checkedId) {
            register.defaultGender = "1";
        }
        
    }
}
