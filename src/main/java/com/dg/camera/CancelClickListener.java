/*
 * Handles a dialog button with an empty body, so pressing it changes nothing on the video screen.
 */
package com.dg.camera;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final Video video;

	CancelClickListener(Video video) {
		this.video = video;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
