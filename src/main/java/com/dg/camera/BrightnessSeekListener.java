package com.dg.camera;

import android.util.Log;
import android.widget.SeekBar;

class BrightnessSeekListener implements
		SeekBar.OnSeekBarChangeListener {
	final Video video;

	BrightnessSeekListener(Video video) {
		this.video = video;
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser) {

			video.hueValue = seekBar.getProgress();
			Log.e("iMVR", "LonProgressChangedcoff:" + video.zoomLevel
					+ "fromUser:" + fromUser);
			video.SetVideoQuality(video.zoomLevel, video.panX, video.panY,
					video.hueValue);
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
