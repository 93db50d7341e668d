package com.dg.camera;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import java.io.File;

class ExportClickListener implements DialogInterface.OnClickListener {

    final Register register;


    ExportClickListener(Register Register) {
        this.register = Register;
    }

    
    @Override
    public void onClick(DialogInterface dialog, int which) {    
        
    	// Deletes mlgs2.txt at the external storage root, opens LoginActivity, and finishes this
    	// activity.
    	String fileName = Environment.getExternalStorageDirectory() + "/"+"mlgs2.txt"; 
    	
		File Key = new File(fileName);
		register.deleteRecursive(Key);	
		
		Intent intent = new Intent();
		intent.setClass(register, LoginActivity.class);
		register.startActivity(intent);
		register.finish();
	
    }
}
