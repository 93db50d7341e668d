package com.dg.camera;

import android.util.Log;
import android.widget.SeekBar;

class QualitySeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final Video video;

	QualitySeekBarListener(Video video) {
		this.video = video;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			video.zoomLevel = seekBar.getProgress();
			Log.e("iMVR",
					"LonProgressChangedcoff:" + video.zoomLevel + "fromUser:"
							+ fromUser);
			video.SetVideoQuality(video.zoomLevel, video.panX, video.panY,
					video.hueValue);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
