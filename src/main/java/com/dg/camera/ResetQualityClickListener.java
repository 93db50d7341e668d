/*
 * Sets all four picture settings back to 50, moves the seek bars to match, and sends the values in
 * one SetVideoQuality call; the bar moves send nothing themselves because the seek listeners
 * ignore changes not made by the user.
 */
package com.dg.camera;

import android.view.View;

class ResetQualityClickListener implements View.OnClickListener {
	final Video video;

	ResetQualityClickListener(Video video) {
		this.video = video;
	}

	public void onClick(View v) {

		video.brightness = 50;
		video.contrast = 50;
		video.saturation = 50;
		video.hue = 50;

		video.lightSeekBar.setProgress(video.brightness);
		video.saturationSeekBar.setProgress(video.saturation);
		video.contrastSeekBar.setProgress(video.contrast);
		video.hueSeekBar.setProgress(video.hue);

		video.SetVideoQuality(video.brightness, video.contrast, video.saturation,
				video.hue);

	}
}
