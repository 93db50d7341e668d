/*
 * Deletes every checked picture when the delete dialog is confirmed, then rebuilds the list from
 * storage the same way VideoHandler does after a capture.
 */
package com.dg.camera;

import android.content.DialogInterface;
import android.util.Log;

import java.io.File;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final Video video;

	DeleteConfirmListener(Video video) {
		this.video = video;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// These indices still refer to the old imagePaths, which is reloaded only after the loop
		// ends.
		for (int i = 0; i < video.imageCount; i++) {
			if (video.imageListAdapter.checkedPositions.get(i)) {
				Log.e("iMVR", "i:" + i);
				File f = new File(Video.imagePaths.get(i));
				video.deleteRecursive(f);
			}
		}

		Video.imagePaths = video.listImagePaths();
		video.imageCount = Video.imagePaths.size();
		video.currentImageCount = video.imageCount;

		// Selects the newest entry, for example index 4 of five pictures; an empty list gives 0.
		if (video.currentImageCount >= 1) {
			video.lastImageIndex = video.currentImageCount - 1;
		} else {
			video.lastImageIndex = 0;
		}
		Log.e("iMVR", "totalfile3:" + video.imageCount);
		video.imageListAdapter = new VideoListAdapter(video, video.getApplicationContext());
		video.imageListView.setAdapter(video.imageListAdapter);

		video.logImagePaths();
	}
}
