/*
 * Handles messages by their what code to update the picture list and to switch between a shown
 * picture and the live surface. Code 4, sent by StreamDecodeTask after saving a picture, reloads
 * the list and selects the newest entry; 6 deletes the selected picture; 8 shows it; 7 and 11
 * bring back the live view, with 11 also restoring its full size.
 */
package com.dg.camera;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;

class VideoHandler extends Handler {
	final Video video;

	VideoHandler(Video video) {
		this.video = video;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 4) {
			// Same rebuild as DeleteConfirmListener: the list, the counts, and lastImageIndex at
			// the newest entry, or 0 when the list is empty.
			Video.imagePaths = video.listImagePaths();
			video.imageCount = Video.imagePaths.size();

			video.currentImageCount = video.imageCount;
			if (video.currentImageCount >= 1) {
				video.lastImageIndex = video.currentImageCount - 1;
			} else {
				video.lastImageIndex = 0;
			}

			Log.e("iMVR", "capture--->g_pos:" + video.lastImageIndex);
			video.imageListAdapter = new VideoListAdapter(video, video.getApplicationContext());
			video.imageListView.setAdapter(video.imageListAdapter);

			video.logImagePaths();

			if (!video.controlsVisible) {
				video.toggleControls();
			}
		}
		// Code 3 only logs.
		if (msg.what == 3) {
			Log.e("iMVR", "unlock");

		}

		// no picture to show when the list is empty
		if (msg.what == 8 && video.lastImageIndex < Video.imagePaths.size()) {
			Log.e("iMVR", "g_pos:" + video.lastImageIndex);
			// The surface shrinks to one pixel, as in PreviewItemClickListener, while the picture
			// view shows the selected file.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(1, 1);
			lp.leftMargin = 0;
			lp.topMargin = 0;
			video.surfaceView.setLayoutParams(lp);
			video.pictureView.setVisibility(View.VISIBLE);

			Bitmap bmp = video.loadScaledBitmap(Video.imagePaths
					.get(video.lastImageIndex), video.controlWidth, video.screenHeight);

			video.pictureView.setImageBitmap(bmp);
		}

		if (msg.what == 6) {
			Log.e("iMVR", "what==6----------- g_pos:" + video.lastImageIndex);

			// nothing to delete when the list is empty
			if (video.lastImageIndex >= 0 && video.lastImageIndex < Video.imagePaths.size()) {
				Toast.makeText(video, "delete file:" + Video.imagePaths.get(video.lastImageIndex),
						Toast.LENGTH_LONG).show();
				File f = new File(Video.imagePaths.get(video.lastImageIndex));
				video.deleteRecursive(f);
			}

			// The list is rebuilt even when nothing was deleted; with three pictures left,
			// lastImageIndex becomes 2 and that picture is shown.
			Video.imagePaths = video.listImagePaths();
			video.imageCount = Video.imagePaths.size();
			video.currentImageCount = video.imageCount;

			if (video.currentImageCount >= 1) {
				video.lastImageIndex = video.currentImageCount - 1;
			} else {
				video.lastImageIndex = 0;
			}

			video.imageListAdapter = new VideoListAdapter(video, video.getApplicationContext());
			video.imageListView.setAdapter(video.imageListAdapter);
			video.logImagePaths();

			// An empty list hides the picture view and shows the surface rather than loading a
			// file.
			if (video.currentImageCount == 0) {
				video.pictureView.setVisibility(View.INVISIBLE);
				video.surfaceView.setVisibility(View.VISIBLE);
			} else {
				Bitmap bmp = video.loadScaledBitmap(Video.imagePaths
						.get(video.lastImageIndex), video.controlWidth, video.screenHeight);

				video.pictureView.setImageBitmap(bmp);
			}
		}

		if (msg.what == 7) {
			Log.e("iMVR", "playback to real video......");
			video.pictureView.setVisibility(View.INVISIBLE);
			video.surfaceView.setVisibility(View.VISIBLE);
		}
		
		if (msg.what == 11) {

			// Undoes the one-pixel shrink applied when a picture is shown.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					video.controlWidth, video.screenHeight);
			lp.leftMargin = 0;
			lp.topMargin = 0;
			video.surfaceView.setLayoutParams(lp);
			if (!video.controlsVisible)
				video.toggleControls();
		}
	}
}
