/*
 * Opens the Compare screen with the two to four pictures checked in the picture list, after
 * stopping the stream the same way BackToPhotosListener does. The paths go into a Bundle as file1
 * to file4, together with filenum, the number of slots actually filled.
 */
package com.dg.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;

class CompareListener implements View.OnClickListener {
	final Video video;

	CompareListener(Video video) {
		this.video = video;
	}

	@Override
	public void onClick(View view) {
		String file1;
		String file2;
		String file3;
		String file4;
		int filenum = 0;

		// Counts checked rows among the first imageCount positions; any count outside 2 to 4 only
		// shows a toast and nothing else changes.
		for (int i = 0; i < video.imageCount; i++) {
			if (video.imageListAdapter.checkedPositions.get(i))

				filenum++;
		}
		if (filenum < 2 || filenum > 4) {
			Toast toast = Toast.makeText(video.getApplicationContext(),"please select 2-4 pictures!", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			return;
		}

		filenum = 0;
		file1 = "test.jpg";
		file2 = "test.jpg";
		file3 = "test.jpg";
		file4 = "test.jpg";
		// Fills the slots in list order and stops at the fourth; with rows 1, 3 and 5 checked,
		// file1 to file3 take those paths, file4 keeps "test.jpg" and filenum ends at 3.
		for (int i = 0; i < video.imageCount; i++) {
			if (video.imageListAdapter.checkedPositions.get(i)) {
				if (filenum == 0) {
					file1 = Video.imagePaths.get(i);
					filenum++;
				} else if (filenum == 1) {
					file2 = Video.imagePaths.get(i);
					filenum++;
				} else if (filenum == 2) {
					file3 = Video.imagePaths.get(i);
					filenum++;
				} else if (filenum == 3) {
					file4 = Video.imagePaths.get(i);
					filenum++;
					break;
				}
			}
		}
		video.isCapturing = false;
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
		intent.setClass(video, Compare.class);

		Bundle bundle = new Bundle();
		bundle.putString("file1", file1);
		bundle.putString("file2", file2);
		bundle.putString("file3", file3);
		bundle.putString("file4", file4);
		bundle.putInt("filenum", filenum);
		intent.putExtras(bundle);
		video.startActivity(intent);
		video.finish();
	}
}
