/*
 * Leaves the live screen for the picture storage screen: the stop flag ends StreamDecodeTask's
 * read loop, the server socket is closed and dropped, and the video activity is shut down and
 * finished.
 */
package com.dg.camera;

import android.content.Intent;
import android.view.View;

import java.io.IOException;

class BackToPhotosListener implements View.OnClickListener {
	final Video video;

	BackToPhotosListener(Video video) {
		this.video = video;
	}

	@Override
	public void onClick(View view) {
		video.stopRequested = true;

		try {
			if (video.serverSocket != null) {
				video.serverSocket.close();
				video.serverSocket = null;
			}
		} catch (IOException e) {
		}
		video.shutdown();
		Intent intent = new Intent();
		intent.setClass(video, PhotoStorageActivity.class);
		video.startActivity(intent);
		video.finish();
	}
}
