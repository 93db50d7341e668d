package com.dg.camera;

import android.view.View;

class VideoToggleListener implements View.OnClickListener {
	final Video video;

	VideoToggleListener(Video video) {
		this.video = video;
	}

	@Override
	public void onClick(View view) {
		video.confirmDelete();
	}
}
