/*
 * Forwards each click to the given Register's confirmDelete and keeps no other state.
 */
package com.dg.camera;

import android.view.View;

class DeleteUserClickListener implements View.OnClickListener
{
  final Register register;

  DeleteUserClickListener(Register register)
  {
    this.register = register;
  }

  @Override
  public void onClick(View view)
  {
    this.register.confirmDelete();
  }
}
