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

			video.panX = seekBar.getProgress();
			Log.e("iMVR", "DonProgressChangedcoff:" + video.panX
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
