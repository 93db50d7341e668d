/*
 * Runs a blocking TCP command server for a Video screen on port 40004. It accepts one connection
 * at a time, reads a single packet into a shared buffer, acts on the command code, closes the
 * connection and accepts the next. Commands set the static Video.grabState or video.grabRequested,
 * or step through saved images by moving video.lastImageIndex and calling Video's notify methods.
 * The loop re-checks video.stopRequested only after each connection, and any IOException outside
 * the packet read ends the task with a log line.
 */
package com.dg.camera;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

class CommandServerTask implements Runnable {
	final Video video;
	/**
	 * Reused for every packet, so bytes past the amount just read keep values from earlier
	 * packets.
	 */
	byte[] buffer;

	CommandServerTask(Video video) {
		this.video = video;
		buffer = new byte[22];
	}

	public void run() {
		Log.e("iMVR", "Enter MyCapture");
		try {
			// Bound once before the loop; if the port cannot be bound, the exception skips the
			// loop and the task ends at once.
			video.serverSocket = new ServerSocket(40004);

			// Becomes true once a command 3 has shown a picture, and command 5 clears it; it
			// decides whether the next 3 shows the current picture or advances.
			boolean browsing = false;

			// A stop request takes effect only when accept returns, or when the server socket is
			// closed and accept throws.
			while (!video.stopRequested) {
				Socket socket = video.serverSocket.accept();
				InputStream is = socket.getInputStream();

				// a failed read drops this packet; the socket is closed below and the next one accepted
				int count = -1;
				try {
					count = is.read(buffer, 0, buffer.length);
				} catch (IOException e) {
				}

				// Logged before the length check, so after a short read this can be a byte left
				// from an older packet.
				Log.e("iMVR", "--MyCapture value:" + buffer[8]);

				// a command packet is 10 bytes long, byte 8 holds the command code
				if (count == 10 && buffer[8] == 1) {

					Video.grabState = 1;

				} else if (count == 10 && buffer[8] == 0) {
					Video.grabState = 0;
					video.sendMessage(4);

				} else if (count == 10 && buffer[8] == 2) {
					Video.grabState = 2;
					video.grabRequested = true;

				} else if (count == 10 && buffer[8] == 3 && !browsing) {
					if (video.imageCount > 0) {
						video.sendMessage(11);

						video.notifyShowPicture();				
						browsing = true;
					}

				} else if (count == 10 && buffer[8] == 3 && browsing) {
					if (video.imageCount > 0) {

						video.sendMessage(11);

						// Wraps forward: with 4 images, index 3 goes back to 0.
						if (video.lastImageIndex == video.imageCount - 1) {
							video.lastImageIndex = 0;
						} else {
							video.lastImageIndex += 1;
						}

						video.notifyShowPicture();
					}

				} else if (count == 10 && buffer[8] == 4) {
					video.sendMessage(11);
					video.notifyDeletePicture();
	
				} else if (count == 10 && buffer[8] == 5) {
					video.sendMessage(11);
					video.notifyLiveView();
					video.sendMessage(4);
					browsing = false;
					
				} else if (count == 10 && buffer[8] == 6) {
					if (video.imageCount > 0) {
						if (video.lastImageIndex >= 0) {
							video.sendMessage(11);
							video.lastImageIndex -= 1;
							// Wraps backward: from index 0 with 4 images the index becomes 3.
							if (video.lastImageIndex < 0) {
								video.lastImageIndex = video.imageCount - 1;
							}

							video.notifyShowPicture();
						}
					}

				}

				is.close();
				socket.close();
			}

			// Reached only when the loop ends normally, after a stop request.
			if (video.serverSocket != null) {
				video.serverSocket.close();
				video.serverSocket = null;
			}

		} catch (IOException e) {
			Log.e("iMVR", "Exit MyCapture!");
		}
	}

}
