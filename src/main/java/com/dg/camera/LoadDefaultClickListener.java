/*
 * Forwards each click to the given Register's confirmLoadDefault and holds only that Register
 * reference.
 */
package com.dg.camera;

import android.view.View;

class LoadDefaultClickListener
  implements View.OnClickListener
{
  final Register register;

  LoadDefaultClickListener(Register register)
  {
    this.register = register;
  }

  @Override
  public void onClick(View view)
  {
    this.register.confirmLoadDefault();
  }
}
