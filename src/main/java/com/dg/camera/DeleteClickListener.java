/*
 * Forwards a click on any view to confirmDelete on the held Video.
 */
package com.dg.camera;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
	final Video video;

	DeleteClickListener(Video video) {
		this.video = video;
	}

	@Override
	public void onClick(View view) {
		video.confirmDelete();
	}
}
