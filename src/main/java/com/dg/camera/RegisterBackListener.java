package com.dg.camera;

import android.view.View;

/**
 * Click handler that forwards to confirmLoadDefault on the held Register.
 */
class RegisterBackListener
  implements View.OnClickListener
{
  final Register register;

  RegisterBackListener(Register paramRegister)
  {
    this.register = paramRegister;
  }

  @Override
  public void onClick(View paramView)
  {
    this.register.confirmLoadDefault();
  }
}
