package com.dg.camera;

import android.view.View;

/**
 * Accepts clicks and does nothing; the Register reference is never read.
 */
class NoOpClickListener
  implements View.OnClickListener
{
  final Register register;

  NoOpClickListener(Register paramRegister)
  {
    this.register = paramRegister;
  }

  @Override
  public void onClick(View paramView)
  {
  }
}
