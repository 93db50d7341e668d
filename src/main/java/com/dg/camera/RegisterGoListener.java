package com.dg.camera;

import android.view.View;

/**
 * Click handler that forwards to confirmDelete on the held Register.
 */
class RegisterGoListener implements View.OnClickListener
{
  final Register register;

  RegisterGoListener(Register paramRegister)
  {
    this.register = paramRegister;
  }

  @Override
  public void onClick(View paramView)
  {
    this.register.confirmDelete();
  }
}
