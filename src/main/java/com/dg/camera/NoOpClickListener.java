/*
 * Click listener that ignores every click; the Register it stores is never read.
 */
package com.dg.camera;

import android.view.View;

class NoOpClickListener
  implements View.OnClickListener
{
  final Register register;

  NoOpClickListener(Register register)
  {
    this.register = register;
  }

  @Override
  public void onClick(View view)
  {
  }
}
