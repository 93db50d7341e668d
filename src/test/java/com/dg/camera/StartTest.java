/*
 * Starts the app from its launcher intent, prints the visible text with a PNG screenshot in
 * target/start.png, and checks that LoginActivity shows its English labels and the phone
 * 13500000000.
 */
package com.dg.camera;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: the launcher's screen, its text printed and its picture in target/start.png. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startShowsLogin() throws Exception {
		Activity screen = App.start();
		String text = App.text(screen);
		System.out.println(text + "screenshot: " + App.screenshot(screen, "start.png"));
		assertTrue(screen instanceof LoginActivity);
		for (String shown : new String[] { "tooth", "scalp", "skin", "13500000000", "Register", "Config", "Enter" })
			assertTrue(shown, text.contains(shown));
	}
}
