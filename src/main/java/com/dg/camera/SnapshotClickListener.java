/*
 * Sets the static snapshot flag; StreamDecodeTask then saves the next IDR slice as a picture and
 * clears the flag.
 */
package com.dg.camera;

import android.view.View;

class SnapshotClickListener implements View.OnClickListener {
	final Video video;

	SnapshotClickListener(Video video) {
		this.video = video;
	}

	@Override
	public void onClick(View view) {
		Video.snapshotRequest = 1;
	}
}
