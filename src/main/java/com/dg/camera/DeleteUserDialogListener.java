/*
 * When the dialog is confirmed, deletes the user named by the phone field. It removes that user's
 * storage folder, then drops the matching index from every Register list, reselects and saves.
 * Phone text that is not a number, and one reserved number, are refused with a toast and nothing
 * is removed.
 */
package com.dg.camera;

import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

import java.io.File;

class DeleteUserDialogListener implements DialogInterface.OnClickListener {

    final Register register;


    DeleteUserDialogListener(Register register) {
        this.register = register;        
    }

    
    @Override
    public void onClick(DialogInterface dialog, int which) {    
        
    	// An empty or non-numeric phone names no user: nothing is deleted.
    	try {
    		// The parsed number is kept in defaultPhone, which savePhoneNumber uses below.
    		register.defaultPhone = Long.parseLong(register.phoneField.getText().toString());
    	} catch (NumberFormatException e) {
    		Toast toast = Toast.makeText(register.getApplicationContext(), "no user！",    Toast.LENGTH_LONG);
		    toast.setGravity(Gravity.CENTER, 0, 0);
		    toast.show();
		    return;
    	}
		
		// This single number is always refused, so that entry can never be deleted here.
		if(register.defaultPhone==13500000000L){
			Toast toast = Toast.makeText(register.getApplicationContext(), "delete user invalid！",    Toast.LENGTH_LONG);
		    toast.setGravity(Gravity.CENTER, 0, 0);
		    toast.show();   						    						    			
		}		
		else{
	        
			// savePhoneNumber runs before any folder or list is touched, even if the delete later
			// fails.
			register.savePhoneNumber();
		
	        // The folder is the storage path plus the raw field text, e.g.
	        // "<storage>/13912345678".
	        String fname = register.getStoragePath()+"/"+register.phoneField.getText().toString();
	        File folder = new File(fname);
	        	        
	        // List entries are removed only when deleteRecursive reports success; otherwise the
	        // "no user" toast shows and every list is unchanged.
	        if(register.deleteRecursive(folder))
	        {        
	           	
	        	Toast toast = Toast.makeText(register.getApplicationContext(), "delete user successful！",    Toast.LENGTH_LONG);
			    toast.setGravity(Gravity.CENTER, 0, 0);
			    toast.show();
		        
	        
			    // The scan confirms the phone is in the adapter before getPosition is used; the
			    // break keeps found at 0 or 1.
			    int found=0;
			    String phone=register.phoneField.getText().toString();		    
			    for(int i=0;i<register.spinnerAdapter.getCount();i++)
			    {
			    	if(phone.equals(register.spinnerAdapter.getItem(i)))
			    	{
			    		found++;
			    		break;
			    	}
			    }
			    
			    if(found!=0){
			        int pos = register.spinnerAdapter.getPosition(register.phoneField.getText().toString());
		            // The adapter position indexes phoneList and every other list, so all lists
		            // must stay in the same order.
		            register.phoneList.remove(pos);	
		            register.spinnerAdapter.notifyDataSetChanged(); 
		                        	
			        register.nameList.remove(pos);
			        register.emailList.remove(pos);		        
		       	 	register.weixinList.remove(pos);
			        register.maleList.remove(pos);
			        register.addressList.remove(pos);
			        register.dateList.remove(pos);		        
			        register.detailList.remove(pos);
			        
	            	register.userCount--;
	            	
	            	// After the removal, the same index holds the user that followed the deleted
	            	// one.
	            	register.selectUser(pos);
	            	
	            	register.saveUsers();
			    }		            
	        }else{
	        	Toast toast = Toast.makeText(register.getApplicationContext(), "no user！",    Toast.LENGTH_LONG);
			    toast.setGravity(Gravity.CENTER, 0, 0);
			    toast.show();				        	
	        }  
        
		}
    	
	
    }
}
