package com.dg.camera;

import android.view.View;
import android.widget.Toast;

class UserLoginListener
  implements View.OnClickListener
{
  final Register register;

  UserLoginListener(Register paramRegister)
  {
    this.register = paramRegister;
  }

  @Override
  public void onClick(View paramView)
  {
    // Looks up the typed phone in mlgs2.txt in the app's files, where -1 means no match. Toast
    // duration 1 is LENGTH_LONG and gravity 17 is CENTER.
    String str1 = this.register.phoneField.getText().toString();
    String str2 = Register.readFile(this.register.getFilesDir() + "/mlgs2.txt");
    int i = this.register.findUserIndex(str2, str1);
    if (i == -1)
    {
      Toast localToast = Toast.makeText(this.register.getApplicationContext(), "No user!", 1);
      localToast.setGravity(17, 0, 0);
      localToast.show();
      return;
    }
    this.register.selectUser(i);
    // Set only after a match, to the found index.
    this.register.pendingCount = i;
  }
}
