/*
 * Copies the hue seek bar's value into the held Video when the user drags it, then resends
 * brightness, contrast, saturation and hue together through SetVideoQuality; changes made from
 * code are ignored.
 */
package com.dg.camera;

import android.util.Log;
import android.widget.SeekBar;

class HueSeekListener implements
		SeekBar.OnSeekBarChangeListener {
	final Video video;

	HueSeekListener(Video video) {
		this.video = video;
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) {

			video.hue = seekBar.getProgress();
			Log.e("iMVR", "LonProgressChangedcoff:" + video.brightness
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
