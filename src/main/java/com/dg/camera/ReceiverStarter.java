/*
 * When run, starts a new thread executing DelayedStartTask for the Video.
 */
package com.dg.camera;

class ReceiverStarter implements  Runnable {
	final Video video;

	ReceiverStarter(Video video) {
		this.video = video;
	}

	public void run() {
		new Thread(new DelayedStartTask(video)).start();
	}
}
