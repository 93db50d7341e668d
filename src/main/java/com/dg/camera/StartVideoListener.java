/*
 * On click, parses the phone field into Register's defaultPhone and saves it. It then makes a
 * folder named by that text under the storage path and reloads settings. Last, it opens Video with
 * the connection and screen values as extras and finishes Register.
 */
package com.dg.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import java.io.File;

class StartVideoListener
  implements View.OnClickListener
{
  final Register register;

  StartVideoListener(Register register)
  {
    this.register = register;
  }

  @Override
  public void onClick(View view)
  {
    // Empty or non-numeric text names no user: nothing is saved or created.
    try
    {
      this.register.defaultPhone = Long.parseLong(this.register.phoneField.getText().toString());
    }
    catch (NumberFormatException e)
    {
      Toast toast = Toast.makeText(this.register.getApplicationContext(), "No user!", Toast.LENGTH_LONG);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
      return;
    }
    this.register.savePhoneNumber();
    // The folder is named from the raw field text rather than from defaultPhone, so "007" parses
    // to 7 yet names the folder "007".
    String path = this.register.getStoragePath() + "/" + this.register.phoneField.getText().toString();
    File folder = new File(path);
    if (!folder.exists())
      folder.mkdirs();
    this.register.loadSettings();
    Intent intent = new Intent();
    intent.setClass(this.register, Video.class);
    Bundle bundle = new Bundle();
    bundle.putInt("type", 1);
    bundle.putString("IP", this.register.netIp);
    bundle.putString("PORT", "40003");
    bundle.putInt("CHANNELS", this.register.videoType);
    bundle.putLong("CHANNEL", this.register.defaultPhone);
    bundle.putInt("width", this.register.screenHeight);
    bundle.putInt("high", this.register.screenWidth);
    intent.putExtras(bundle);
    this.register.startActivity(intent);
    this.register.finish();
  }
}
