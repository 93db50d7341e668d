/*
 * Sends user drags of the saturation seek bar to video.saturation and reapplies brightness,
 * contrast, saturation and hue together through SetVideoQuality; programmatic setProgress calls do
 * nothing here because fromUser is false.
 */
package com.dg.camera;

import android.util.Log;
import android.widget.SeekBar;

class SaturationSeekListener implements
		SeekBar.OnSeekBarChangeListener {
	final Video video;

	SaturationSeekListener(Video video) {
		this.video = video;
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) {

			video.saturation = seekBar.getProgress();
			Log.e("iMVR", "SonProgressChangedcoff:" + video.saturation
					+ "fromUser:" + fromUser);
			video.SetVideoQuality(video.brightness, video.contrast, video.saturation,
					video.hue);
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
