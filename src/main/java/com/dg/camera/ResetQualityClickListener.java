package com.dg.camera;

import android.view.View;

class ResetQualityClickListener implements View.OnClickListener {
	final Video video;

	ResetQualityClickListener(Video video) {
		this.video = video;
	}

	public void onClick(View v) {

		video.zoomLevel = 50;
		video.panX = 50;
		video.panY = 50;
		video.hueValue = 50;

		video.lightSeekBar.setProgress(video.zoomLevel);
		video.saturationSeekBar.setProgress(video.panY);
		video.contrastSeekBar.setProgress(video.panX);
		video.hueSeekBar.setProgress(video.hueValue);

		video.SetVideoQuality(video.zoomLevel, video.panX, video.panY,
				video.hueValue);

	}
}
