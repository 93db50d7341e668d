/*
 * On click, opens EmailActivity with the Register email field's text under "sendto", then finishes
 * the Register activity.
 */
package com.dg.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class SendEmailListener
  implements View.OnClickListener
{
  final Register register;

  SendEmailListener(Register register)
  {
    this.register = register;
  }

  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent();
    intent.setClass(this.register, EmailActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("sendto", this.register.emailField.getText().toString());
    intent.putExtras(bundle);
    this.register.startActivity(intent);
    this.register.finish();
  }
}
