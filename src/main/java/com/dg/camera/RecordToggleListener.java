/*
 * Flips the Video's isRecording flag on each click, showing the alarm view while recording and
 * hiding it otherwise.
 */
package com.dg.camera;

import android.view.View;

class RecordToggleListener implements View.OnClickListener {
	final Video video;

	RecordToggleListener(Video video) {
		this.video = video;
	}

	public void onClick(View v) {
		video.isRecording = !video.isRecording;

		if (video.isRecording) {
			video.alarmButton
					.setVisibility(View.VISIBLE);
		} else {
			video.alarmButton
					.setVisibility(View.INVISIBLE);
		}
	}
}
