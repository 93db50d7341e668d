package com.dg.camera;

import android.view.View;

class ViewToggleClickListener implements View.OnClickListener {
	final Video video;

	ViewToggleClickListener(Video video) {
		this.video = video;
	}

	public void onClick(View v) {
		video.isRunning = !video.isRunning;

		if (video.isRunning) {
			video.alarmButton
					.setVisibility(View.VISIBLE);
		} else {
			video.alarmButton
					.setVisibility(View.INVISIBLE);
		}
	}
}
