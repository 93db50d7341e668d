/*
 * Runs stubs/camera/Camera.java as a separate Java process that acts as the device for the tests.
 * A daemon thread copies the process's merged stdout and stderr into a queue line by line. expect
 * drains that queue until a line contains the text, press writes a button code to the process's
 * stdin and then waits for the matching echo, and close kills the process. The constructor blocks
 * until the program prints a line containing "units of".
 */
package com.dg.camera;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The camera's stand-in (stubs/camera/Camera.java) run as its own program, as the device. */
final class Camera implements AutoCloseable {
	private final Process process;
	/**
	 * Filled by the reader thread and consumed by expect; lines that do not match are dropped, not
	 * kept for later calls.
	 */
	private final LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();

	Camera() throws IOException, InterruptedException {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		process = new ProcessBuilder(java, "stubs/camera/Camera.java").redirectErrorStream(true).start();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(
					new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
				for (String line; (line = in.readLine()) != null;)
					lines.add(line);
			} catch (IOException e) {
			}
		});
		// Daemon, so a read blocked on the process never keeps the test JVM alive.
		reader.setDaemon(true);
		reader.start();
		expect("units of");
	}

	/** Waits for the line that holds text. */
	void expect(String text) throws InterruptedException {
		// Each poll waits up to 30 s for one line, so the total wait can run longer while
		// unrelated lines keep arriving; a 30 s silence fails.
		for (String line; (line = lines.poll(30, TimeUnit.SECONDS)) != null;)
			if (line.contains(text))
				return;
		throw new AssertionError("the camera did not say " + text);
	}

	/** Presses the camera's button code. */
	void press(int code) throws IOException, InterruptedException {
		OutputStream in = process.getOutputStream();
		in.write((code + "\n").getBytes(StandardCharsets.UTF_8));
		in.flush();
		// Waiting for the echo ensures the device has handled the press before the test goes on.
		expect("button " + code);
	}

	@Override
	public void close() throws InterruptedException {
		process.destroy();
		process.waitFor(10, TimeUnit.SECONDS);
	}
}
