package com.dg.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class SendEmailListener
  implements View.OnClickListener
{
  final Register register;

  SendEmailListener(Register paramRegister)
  {
    this.register = paramRegister;
  }

  @Override
  public void onClick(View paramView)
  {
    // Passes the email field text as extra "sendto" to EmailActivity, then finishes Register so
    // Back does not return to it.
    Intent localIntent = new Intent();
    localIntent.setClass(this.register, EmailActivity.class);
    Bundle localBundle = new Bundle();
    localBundle.putString("sendto", this.register.emailField.getText().toString());
    localIntent.putExtras(localBundle);
    this.register.startActivity(localIntent);
    this.register.finish();
  }
}
