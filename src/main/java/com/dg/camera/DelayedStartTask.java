/*
 * Sleeps 500 ms on whichever thread runs it, then calls video.startPlayback; any exception is only
 * printed.
 */
package com.dg.camera;

class DelayedStartTask implements Runnable {
	final Video video;

	DelayedStartTask(Video video) {
		this.video = video;
	}

	public void run() {
		try {
			Thread.sleep(500);
			video.startPlayback();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
