/*
 * Shows or hides the picture quality panel on a Video screen. Each click first calls video.Setip
 * with a fixed address, then flips qualityPanelShown. When showing, it reads the current
 * brightness, contrast, saturation and hue back from Video, sets the four seek bars to them, makes
 * the labels, bars and default button visible, and calls toggleControls. When hiding, it only
 * makes those views invisible.
 */
package com.dg.camera;

import android.util.Log;
import android.view.View;

class QualityPanelToggleListener implements
		View.OnClickListener {
	final Video video;

	QualityPanelToggleListener(Video video) {
		this.video = video;
	}

	public void onClick(View v) {
		video.Setip("192.168.1.115");

		video.qualityPanelShown = !video.qualityPanelShown;

		if (video.qualityPanelShown) {
			video.brightness = video.GetVideoBrightness();
			video.contrast = video.GetVideoContrast();
			video.saturation = video.GetVideoSaturation();
			video.hue = video.GetVideoHue();

			// These setProgress calls are not from the user, so the seek listeners do not send the
			// values back through SetVideoQuality.
			video.lightSeekBar.setProgress(video.brightness);
			video.saturationSeekBar.setProgress(video.saturation);
			video.contrastSeekBar.setProgress(video.contrast);
			video.hueSeekBar.setProgress(video.hue);

			Log.e("iMVR", "show");
			video.lightText.setVisibility(View.VISIBLE);
			video.contrastText.setVisibility(View.VISIBLE);
			video.saturationText.setVisibility(View.VISIBLE);
			video.hueText.setVisibility(View.VISIBLE);
			video.colorDefaultButton.setVisibility(View.VISIBLE);

			video.lightSeekBar.setVisibility(View.VISIBLE);
			video.saturationSeekBar.setVisibility(View.VISIBLE);
			video.contrastSeekBar.setVisibility(View.VISIBLE);
			video.hueSeekBar.setVisibility(View.VISIBLE);
			video.toggleControls();
		} else {
			Log.e("iMVR", "show off");
			video.lightText.setVisibility(View.INVISIBLE);
			video.contrastText.setVisibility(View.INVISIBLE);
			video.saturationText.setVisibility(View.INVISIBLE);
			video.hueText.setVisibility(View.INVISIBLE);
			video.colorDefaultButton.setVisibility(View.INVISIBLE);

			video.lightSeekBar.setVisibility(View.INVISIBLE);
			video.saturationSeekBar.setVisibility(View.INVISIBLE);
			video.contrastSeekBar.setVisibility(View.INVISIBLE);
			video.hueSeekBar.setVisibility(View.INVISIBLE);
		}
	}
}
