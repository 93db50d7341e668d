/*
 * Returns from a shown picture to the live view: the picture is hidden and the surface, shrunk to
 * one pixel when a picture was opened, gets back its full controlWidth by screenHeight size.
 */
package com.dg.camera;

import android.view.View;
import android.widget.RelativeLayout;

class LivePreviewClickListener implements View.OnClickListener {
	
	final Video video;

	LivePreviewClickListener(Video video) {
		this.video = video;
	}

	@Override
	public void onClick(View view) {
		video.pictureView.setVisibility(View.INVISIBLE);
		video.surfaceView.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				video.controlWidth, video.screenHeight);
		lp.leftMargin = 0;
		lp.topMargin = 0;
		video.surfaceView.setLayoutParams(lp);
		video.pictureShown = false;
	}
}
