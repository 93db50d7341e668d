/*
 * Sends user drags of the contrast seek bar to video.contrast, then reapplies all four picture
 * settings through SetVideoQuality; changes made with setProgress are skipped because fromUser is
 * false.
 */
package com.dg.camera;

import android.util.Log;
import android.widget.SeekBar;

class ContrastSeekListener implements
		SeekBar.OnSeekBarChangeListener {
	final Video video;

	ContrastSeekListener(Video video) {
		this.video = video;
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) {

			video.contrast = seekBar.getProgress();
			Log.e("iMVR", "DonProgressChangedcoff:" + video.contrast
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
