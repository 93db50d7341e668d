/*
 * Copies the brightness seek bar's value into the held Video when the user moves it, then resends
 * all four picture settings together through SetVideoQuality.
 */
package com.dg.camera;

import android.util.Log;
import android.widget.SeekBar;

class LightSeekListener implements SeekBar.OnSeekBarChangeListener {
	final Video video;

	LightSeekListener(Video video) {
		this.video = video;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// setProgress calls from code arrive with fromUser false, so resetting or refilling the
		// slider in code sends nothing to the device.
		if (fromUser) {
			video.brightness = seekBar.getProgress();
			Log.e("iMVR",
					"LonProgressChangedcoff:" + video.brightness + "fromUser:"
							+ fromUser);
			video.SetVideoQuality(video.brightness, video.contrast, video.saturation,
					video.hue);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
