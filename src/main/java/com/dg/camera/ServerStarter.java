package com.dg.camera;

class ServerStarter implements  Runnable {
	final Video video;

	ServerStarter(Video video) {
		this.video = video;
	}

	public void run() {
		new Thread(new DelayedStartTask(video)).start();
	}
}
