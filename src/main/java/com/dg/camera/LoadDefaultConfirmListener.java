/*
 * Dialog click handler for Register that removes the stored user records file and restarts at the
 * Login screen.
 */
package com.dg.camera;

import android.content.DialogInterface;
import android.content.Intent;

import java.io.File;

class LoadDefaultConfirmListener implements DialogInterface.OnClickListener {

    final Register register;


    LoadDefaultConfirmListener(Register register) {
        this.register = register;
    }

    
    @Override
    public void onClick(DialogInterface dialog, int which) {    
        
    	// Deletes mlgs2.txt in the app's files, opens LoginActivity, and finishes this
    	// activity.
    	String fileName = register.getFilesDir() + "/"+"mlgs2.txt"; 
    	
		File Key = new File(fileName);
		register.deleteRecursive(Key);	
		
		Intent intent = new Intent();
		intent.setClass(register, LoginActivity.class);
		// Starting Login and then finishing Register takes Register off the back stack, so Back
		// from Login does not return to it.
		register.startActivity(intent);
		register.finish();
	
    }
}
