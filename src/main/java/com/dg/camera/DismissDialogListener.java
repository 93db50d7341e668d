/*
 * A dialog button listener that keeps a Register reference, but its click handler does nothing
 * with the dialog or Register.
 */
package com.dg.camera;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final Register register;


    DismissDialogListener(Register register) {
        this.register = register;        
    }

    
    @Override
    public void onClick(DialogInterface dialog, int which) {    
        
    
	
    }
}
