/*
 * Handles taps on LoginActivity's toolbar grid by position: 0 opens Register, 1 opens Net, 2 logs
 * in, and 3 and 4 open Play with dellabel 1 or 0. Every branch that opens a screen finishes
 * LoginActivity. Logging in prepares two folders on external storage, parses the phone field into
 * userId, and opens Video only when a folder named by that text exists.
 */
package com.dg.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import java.io.File;

class ToolbarItemClickListener implements AdapterView.OnItemClickListener{
	final LoginActivity activity;

	ToolbarItemClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = null;
		Bundle bundle = null;
		String fileName;
		switch (position) {
		case 0:

			intent = new Intent();
			intent.setClass(activity, Register.class);
			activity.startActivity(intent);
			activity.finish();
			break;

		case 1:

			intent = new Intent();
			intent.setClass(activity, Net.class);
			activity.startActivity(intent);
			activity.finish();
			break;

		case 2:

			// Makes sure a folder named 13500000000 exists; loadUserId also uses that number as
			// its fallback id.
			fileName = activity.getSdCardPath() + "/" + "13500000000";
			File destDir = new File(fileName);

			if (!destDir.exists()) {
				destDir.mkdirs();
			}

			// The 8888 folder is created if it is missing and otherwise emptied, keeping the
			// folder itself.
			fileName = activity.getSdCardPath() + "/" + "8888";
			destDir = new File(fileName);
			if (!destDir.exists()) {
				destDir.mkdirs();
			} else {
				destDir = new File(fileName);
				activity.deleteRecursively(destDir);
			}

			boolean named = true;
			try {
				// Saved before the folder check, so a numeric id that has no folder still becomes
				// the stored id.
				activity.userId = Long.parseLong(activity.phoneInput.getText().toString());
				activity.saveUserId();
			} catch (NumberFormatException e) {
				// an empty or non-numeric phone names no user's folder
				named = false;
			}

			// Uses the raw text, not the parsed number, so "0123" looks for folder 0123 while
			// userId becomes 123.
			fileName = activity.getSdCardPath() + "/" + activity.phoneInput.getText().toString();
			File userFolder = new File(fileName);
			if (!named || !userFolder.exists()) {

				Toast toast = Toast.makeText(activity.getApplicationContext(),
						"No User！please press ‘Register’ button",
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

				break;
			}
			activity.loadSettings();

			intent = new Intent();
			intent.setClass(activity, Video.class);
			bundle = new Bundle();
			bundle.putInt("type", 1);

			// Video receives the stored IP, the fixed port string "40003", videoType as CHANNELS
			// and userId as CHANNEL.
			bundle.putString("IP", activity.netIp);
			bundle.putString("PORT", "40003");
			bundle.putInt("CHANNELS", activity.videoType);

			bundle.putLong("CHANNEL", activity.userId);

			bundle.putInt("width", activity.screenWidth);
			bundle.putInt("high", activity.screenHeight);

			intent.putExtras(bundle);
			activity.startActivity(intent);
			activity.finish();

			break;

		case 3:

			activity.loadSettings();

			intent = new Intent();
			intent.setClass(activity, Play.class);

			bundle = new Bundle();

			bundle.putInt("Video", activity.videoType);
			bundle.putInt("width", activity.screenWidth);
			bundle.putInt("high", activity.screenHeight);
			bundle.putLong("userid", activity.userId);
			bundle.putInt("dellabel", 1);

			intent.putExtras(bundle);
			activity.startActivity(intent);
			activity.finish();
			break;

		case 4:
			activity.loadSettings();

			intent = new Intent();
			intent.setClass(activity, Play.class);

			bundle = new Bundle();

			bundle.putInt("Video", activity.videoType);
			bundle.putInt("width", activity.screenWidth);
			bundle.putInt("high", activity.screenHeight);
			bundle.putLong("userid", activity.userId);
			bundle.putInt("dellabel", 0);

			intent.putExtras(bundle);
			activity.startActivity(intent);
			activity.finish();
			break;
		}
	}
}
