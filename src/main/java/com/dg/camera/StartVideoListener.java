package com.dg.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.io.File;

class StartVideoListener
  implements View.OnClickListener
{
  final Register register;

  StartVideoListener(Register paramRegister)
  {
    this.register = paramRegister;
  }

  @Override
  public void onClick(View paramView)
  {
    // Empty or non-numeric text names no user: nothing is saved or created.
    try
    {
      this.register.defaultPhone = Long.parseLong(this.register.phoneField.getText().toString());
    }
    catch (NumberFormatException localNumberFormatException)
    {
      Toast localToast = Toast.makeText(this.register.getApplicationContext(), "No user!", 1);
      localToast.setGravity(17, 0, 0);
      localToast.show();
      return;
    }
    this.register.savePhoneNumber();
    // A folder named after the phone number is created under getStoragePath if missing.
    String str1 = this.register.getStoragePath() + "/" + this.register.phoneField.getText().toString();
    File localFile = new File(str1);
    if (!localFile.exists())
      localFile.mkdirs();
    this.register.loadSettings();
    Intent localIntent = new Intent();
    localIntent.setClass(this.register, Video.class);
    String str2 = this.register.netIp;
    Bundle localBundle = new Bundle();
    localBundle.putInt("type", 1);
    localBundle.putString("IP", str2);
    localBundle.putString("PORT", "40003");
    localBundle.putInt("CHANNELS", this.register.videoType);
    localBundle.putLong("CHANNEL", this.register.defaultPhone);
    // "width" receives screenHeight and "high" receives screenWidth; the port is fixed at "40003".
    localBundle.putInt("width", this.register.screenHeight);
    localBundle.putInt("high", this.register.screenWidth);
    localIntent.putExtras(localBundle);
    this.register.startActivity(localIntent);
    // Register is finished after Video is launched.
    this.register.finish();
  }
}
