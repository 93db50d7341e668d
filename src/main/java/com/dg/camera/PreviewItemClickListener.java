/*
 * Shows the tapped list picture over the live view, recording its index in the static
 * tappedImageIndex and in shownImageIndex, and its path in shownImagePath.
 */
package com.dg.camera;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

class PreviewItemClickListener implements AdapterView.OnItemClickListener {
	final Video video;

	PreviewItemClickListener(Video video) {
		this.video = video;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Video.tappedImageIndex = position;
		Log.e("iMVR", "arg2:" + position + "arg3:" + id);
		video.shownImageIndex = Video.tappedImageIndex;
		video.shownImagePath = Video.imagePaths.get(Video.tappedImageIndex);
		video.pictureView.setVisibility(View.VISIBLE);
		video.pictureShown = true;

		Bitmap bmp = video.loadScaledBitmap(Video.imagePaths
				.get(Video.tappedImageIndex), video.controlWidth, video.screenHeight);

		video.pictureView.setImageBitmap(bmp);

		// The surface stays visible but shrinks to one pixel at the top-left;
		// LivePreviewClickListener and message 11 in VideoHandler restore its size.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(1, 1);
		lp.leftMargin = 0;
		lp.topMargin = 0;
		video.surfaceView.setLayoutParams(lp);
	}
}
