/*
 * Adds a user from the Register form to Register's parallel lists, then selects that user and
 * saves all users. The phone and name fields must both be non-empty; otherwise the click does
 * nothing.
 */
package com.dg.camera;

import android.view.View;

class AddUserClickListener implements View.OnClickListener {

    final Register register;


    AddUserClickListener(Register register) {
        this.register = register;        
    }

    
    @Override
    public void onClick(View v) {
        
        // Only phone and name are checked, so an empty email, address or other field is still
        // stored as "".
        if(   register.phoneField.getText().toString().equals("")
           || register.nameField.getText().toString().equals("") 
          )
         ;
    	else{
    		
    		 // Each list gets exactly one entry per user, in the same order, so index i in every
    		 // list describes the same user.
    		 register.phoneList.add(register.phoneField.getText().toString());    							        							          
             register.spinnerAdapter.notifyDataSetChanged(); 
             register.nameList.add(register.nameField.getText().toString());	
             
             register.emailList.add(register.emailField.getText().toString());	        
             register.weixinList.add(register.weixinField.getText().toString());	        
             // Gender is not read from a text field but taken from defaultGender, which
             // GenderListener sets from the radio group.
             register.maleList.add(register.defaultGender);	        
             register.addressList.add(register.addressField.getText().toString());	        
             register.dateList.add(register.dateField.getText().toString());	        
             register.detailList.add(register.detailField.getText().toString());	        
                                    
             register.userCount++;
  	    
  	    	// The new user is the last entry, so after userCount rises to 3, index 2 is selected
  	    	// before saving.
  	    	register.selectUser(register.userCount-1);
      	    
  	    	register.saveUsers();	    	
    	}
    	
    }
}
