package com.dg.camera;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

class SearchUserListener
  implements View.OnClickListener
{
  final Register register;

  SearchUserListener(Register register)
  {
    this.register = register;
  }

  @Override
  public void onClick(View view)
  {
    // Looks up the typed phone in mlgs2.txt in the app's files, where -1 means no match.
    String phone = this.register.phoneField.getText().toString();
    String users = Register.readFile(this.register.getFilesDir() + "/mlgs2.txt");
    int i = this.register.findUserIndex(users, phone);
    if (i == -1)
    {
      Toast toast = Toast.makeText(this.register.getApplicationContext(), "No user!", Toast.LENGTH_LONG);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
      return;
    }
    this.register.selectUser(i);
    // Set only after a match, to the found index.
    this.register.selectedUser = i;
  }
}
