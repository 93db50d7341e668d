/*
 * Robolectric tests for the Video screen, with the Camera class's process acting as the device at
 * 127.0.0.1. Each test starts that process before it runs and kills it after. live goes through
 * Config and Enter, and connected waits until the process reports the connection and the decoder
 * has received a new type 5 unit. App.decoded, the list of NAL unit types seen by the decoder,
 * measures progress throughout. The tests cover snapshots, recording, the picture list with delete
 * and Compare, the picture sliders, the device's buttons and recording playback, and most leave
 * Video by its player button.
 */
package com.dg.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Video screen's jobs, run from the start with the camera's stand-in as the device. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
	private Camera camera;

	@Before
	public void camera() throws Exception {
		// A new device process per test; the constructor waits until it is ready.
		camera = new Camera();
	}

	@After
	public void done() throws Exception {
		// Killing the process keeps each test's device separate from the next one.
		camera.close();
	}

	/** From the start: Config with 127.0.0.1, then Enter opens Video live. */
	Video live() throws Exception {
		Activity login = App.configured();
		App.toolbar(login, 2);
		return connected((Video) App.next(login));
	}

	Video connected(Video video) throws Exception {
		// Counting from the current size ignores units decoded earlier, for example by a Video
		// left before Compare.
		int from = App.decoded.size();
		camera.expect("app connected from 127.0.0.1");
		App.await("the stream's pictures at the decoder",
				() -> App.decoded.subList(from, App.decoded.size()).contains(5));
		return video;
	}

	static int files(String folder, String ending) {
		String[] names = App.folder(folder).list((dir, name) -> name.endsWith(ending));
		// list returns null when the folder does not exist, which counts as 0.
		return names == null ? 0 : names.length;
	}

	/** Snapshot, after the clock has moved on a second, as the pictures are named by the second. */
	static void snapshot(Video video) throws Exception {
		int before = video.imageListAdapter.getCount();
		Thread.sleep(1100);
		video.findViewById(R.id.face_capturebtn).performClick();
		// Waits until the adapter holds exactly one more entry than before the click.
		App.await("the snapshot in the list", () -> video.imageListAdapter.getCount() == before + 1);
	}

	static boolean redOrBlue(Bitmap picture) {
		// Takes the centre pixel, which must be strong red or blue with little green; for example
		// (230, 20, 30) passes because 230 > 200, 30 < 60 and 20 < 60.
		int pixel = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
		int red = Color.red(pixel), green = Color.green(pixel), blue = Color.blue(pixel);
		return green < 60 && (red > 200 && blue < 60 || blue > 200 && red < 60);
	}

	@Test
	public void liveViewDecodesTheStreamAndBackLeavesTheApp() throws Exception {
		Video video = live();
		// The first unit decoded is type 7, the H.264 sequence parameter set, so decoding began at
		// the stream's header.
		assertEquals(7, (int) App.decoded.get(0));
		// Back on live Video, as on Login, tries to end the process and starts the home screen.
		assertTrue(App.exits(() -> App.back(video)));
		assertTrue(shadowOf(video).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void snapshotSavesTheStreamsPictureAndListsIt() throws Exception {
		Video video = live();
		snapshot(video);
		String path = Video.imagePaths.get(0);
		// Snapshots go to folder 10000 as .jpg files, and the first one is imagePaths entry 0.
		assertTrue(path, path.startsWith(App.folder("10000").getPath()) && path.endsWith(".jpg"));
		assertTrue(redOrBlue(BitmapFactory.decodeFile(path)));
		ImageView thumbnail = App.row(video.imageListView, 0).findViewById(R.id.img);
		// The row's thumbnail shows the same picture.
		assertTrue(redOrBlue(((BitmapDrawable) thumbnail.getDrawable()).getBitmap()));
		video.findViewById(R.id.face_playerbtn).performClick();
	}

	@Test
	public void recordWritesTheStreamUntilOff() throws Exception {
		Video video = live();
		View alarm = video.findViewById(R.id.alarm);
		video.findViewById(R.id.face_recordbtn).performClick();
		assertEquals(View.VISIBLE, alarm.getVisibility());
		// Turning recording on creates one .h264 file in folder 10000, which grows while the
		// stream runs.
		App.await("a recording", () -> files("10000", ".h264") == 1);
		File recording = App.folder("10000").listFiles((dir, name) -> name.endsWith(".h264"))[0];
		App.await("a second of stream in it", () -> recording.length() > 20000);
		video.findViewById(R.id.face_recordbtn).performClick();
		assertEquals(View.INVISIBLE, alarm.getVisibility());
		// Two sizes taken half a second apart must match, so nothing is written once recording is
		// off.
		Thread.sleep(500);
		long length = recording.length();
		Thread.sleep(500);
		assertEquals(length, recording.length());
		byte[] data = Files.readAllBytes(recording.toPath());
		// The file starts with the start code 00 00 00 01, whose fourth byte is 1, and contains 00
		// 00 00 01 65, an IDR unit since 0x65 & 0x1f = 5.
		assertEquals(1, data[3]);
		assertTrue(new String(data, "ISO-8859-1").contains("\0\0\0\1\u0065"));
		video.findViewById(R.id.face_playerbtn).performClick();
	}

	@Test
	public void pictureListShowsDeletesAndCompares() throws Exception {
		Video video = live();
		snapshot(video);
		snapshot(video);
		snapshot(video);

		// a tap shows the picture large, a tap on it returns to live
		App.tap(video.imageListView, 1);
		assertEquals(View.VISIBLE, video.pictureView.getVisibility());
		assertTrue(redOrBlue(((BitmapDrawable) video.pictureView.getDrawable()).getBitmap()));
		video.pictureView.performClick();
		assertEquals(View.INVISIBLE, video.pictureView.getVisibility());
		assertEquals(View.VISIBLE, video.surfaceView.getVisibility());

		// one checked: no Compare
		App.row(video.imageListView, 0).findViewById(R.id.cb).performClick();
		video.findViewById(R.id.face_Comparebtn).performClick();
		// With a single box checked, Compare refuses and asks for 2 to 4.
		assertEquals("please select 2-4 pictures!", ShadowToast.getTextOfLatestToast());

		// Delete: No keeps it, Yes removes it
		String checked = Video.imagePaths.get(0);
		video.findViewById(R.id.face_delbtn).performClick();
		App.answer(DialogInterface.BUTTON_NEGATIVE);
		// No leaves all three jpgs in place.
		assertEquals(3, files("10000", ".jpg"));
		video.findViewById(R.id.face_delbtn).performClick();
		App.answer(DialogInterface.BUTTON_POSITIVE);
		assertFalse(new File(checked).exists());
		assertEquals(2, video.imageListAdapter.getCount());

		// two checked: Compare with the placeholder in the empty cells, storage mounted or not
		App.await("the list's new rows", () -> video.imageListView.getChildCount() == 2);
		App.row(video.imageListView, 0).findViewById(R.id.cb).performClick();
		App.row(video.imageListView, 1).findViewById(R.id.cb).performClick();
		video.findViewById(R.id.face_Comparebtn).performClick();
		// Storage reads unmounted only while Compare is created and is mounted again straight
		// after.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		Compare compare = (Compare) App.next(video);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Compare got 2 pictures: the top-right cell shows one, the bottom-left shows the
		// placeholder, and the bottom-right still has a bitmap.
		assertEquals(2, compare.num);
		assertTrue(redOrBlue(((BitmapDrawable) compare.tr_src_im.getDrawable()).getBitmap()));
		Bitmap empty = ((BitmapDrawable) compare.bl_src_im.getDrawable()).getBitmap();
		assertEquals(0x9e, Color.green(empty.getPixel(10, 10)), 6); // the comp placeholder's grey
		assertNotNull(((BitmapDrawable) compare.br_src_im.getDrawable()).getBitmap());

		App.back(compare);
		// Back from Compare opens a new Video, which must connect and decode again before it is
		// left.
		connected((Video) App.next(compare)).findViewById(R.id.face_playerbtn).performClick();
	}

	static void slide(SeekBar slider) {
		// A DPAD_RIGHT key press moves the seek bar one key step and reaches its listener as a
		// user change.
		slider.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
	}

	static void tapScreen(Video video) {
		// A down and an up at (100, 100) form the tap that brings the controls back.
		video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0));
	}

	@Test
	public void pictureSettingsFollowTheSlidersAndTheDefault() throws Exception {
		Video video = live();
		View adjust = video.findViewById(R.id.face_adjustbtn);
		View reset = video.findViewById(R.id.colordefault);
		adjust.performClick();
		// Adjust shows the sliders and hides its own button.
		assertEquals(View.VISIBLE, video.lightSeekBar.getVisibility());
		assertEquals(View.INVISIBLE, adjust.getVisibility());
		// After reset, one step on brightness and two on hue leave brightness above 50 and hue
		// above brightness.
		reset.performClick();
		slide(video.lightSeekBar);
		slide(video.hueSeekBar);
		slide(video.hueSeekBar);
		int light = video.lightSeekBar.getProgress(), hue = video.hueSeekBar.getProgress();
		assertTrue(light > 50 && hue > light);

		// the controls back with a tap; adjust hides the sliders, and shows them with the camera's values
		tapScreen(video);
		assertEquals(View.VISIBLE, adjust.getVisibility());
		adjust.performClick();
		assertEquals(View.INVISIBLE, video.lightSeekBar.getVisibility());
		// Setting the hidden sliders to 0 in code sends nothing; showing them again refills them
		// with the device's values.
		video.lightSeekBar.setProgress(0);
		video.hueSeekBar.setProgress(0);
		adjust.performClick();
		assertEquals(light, video.lightSeekBar.getProgress());
		assertEquals(hue, video.hueSeekBar.getProgress());
		// Contrast and saturation were never moved, so they read 50.
		assertEquals(50, video.contrastSeekBar.getProgress());
		assertEquals(50, video.saturationSeekBar.getProgress());

		reset.performClick();
		// Reset sets brightness and hue back to 50 on the device and on the sliders.
		assertEquals(50, video.GetVideoBrightness());
		assertEquals(50, video.GetVideoHue());
		assertEquals(50, video.hueSeekBar.getProgress());
		tapScreen(video);
		video.findViewById(R.id.face_playerbtn).performClick();
	}

	/** Button 2 then 1: a picture grabbed and kept; the list grows by one. */
	void grabAndKeep(Video video) throws Exception {
		// Records the list size and the number of jpgs in folder 8888 before pressing.
		int pictures = video.imageListAdapter.getCount(), grabbed = files("8888", ".jpg");
		Thread.sleep(1100);
		camera.press(2);
		App.await("the grabbed picture", () -> files("8888", ".jpg") == grabbed + 1);
		int frozen = App.decoded.size();
		// After button 2 the decoded count must stay the same for 300 ms, so the view holds on the
		// grabbed picture.
		Thread.sleep(300);
		assertEquals(frozen, App.decoded.size());
		camera.press(1);
		// Button 1 keeps the grab, adding one entry to the list.
		App.await("the kept picture", () -> video.imageListAdapter.getCount() == pictures + 1);
	}

	@Test
	public void cameraButtonsGrabKeepDropBrowseAndDelete() throws Exception {
		Video video = live();
		camera.press(4); // no picture yet: nothing to delete
		grabAndKeep(video);

		Thread.sleep(1100);
		camera.press(2);
		App.await("the grabbed picture", () -> files("8888", ".jpg") == 2);
		// Button 0 drops the second grab: decoding resumes and folder 10000 still has only one
		// jpg.
		camera.press(0);
		int dropped = App.decoded.size();
		App.await("live again", () -> App.decoded.size() > dropped + 10);
		assertEquals(1, files("10000", ".jpg"));

		grabAndKeep(video);
		// Button 3 shows the last picture at index 1 and then steps to index 0; button 6 steps
		// back to 1.
		camera.press(3);
		App.await("the last picture shown", () -> video.pictureView.getVisibility() == View.VISIBLE);
		assertEquals(1, video.lastImageIndex);
		camera.press(3);
		App.await("the next picture", () -> video.lastImageIndex == 0);
		camera.press(6);
		App.await("the previous picture", () -> video.lastImageIndex == 1);
		String shown = Video.imagePaths.get(1);
		// Button 4 deletes the shown picture and its list entry; button 5 returns to the live
		// view.
		camera.press(4);
		App.await("the shown picture deleted", () -> !new File(shown).exists());
		App.await("the list without it", () -> video.imageListAdapter.getCount() == 1);
		camera.press(5);
		App.await("live view", () -> video.pictureView.getVisibility() == View.INVISIBLE);
		video.findViewById(R.id.face_playerbtn).performClick();
	}

	/** Plays the recording in Video, through the decoder to its end, and leaves for the recordings list. */
	static PhotoStorageActivity played(Activity from) throws Exception {
		Video video = (Video) App.next(from);
		int before = App.decoded.size();
		App.await("the recording at the decoder",
				() -> App.decoded.subList(before, App.decoded.size()).contains(5));
		// Waits until the playback thread has played the whole recording.
		App.await("the end of the recording", () -> !video.playbackThread.isAlive());
		video.findViewById(R.id.face_playerbtn).performClick();
		// Leaving a playback opens the recordings list rather than Login.
		return (PhotoStorageActivity) App.next(video);
	}

	@Test
	public void recordingsPlayAndDelete() throws Exception {
		Video video = live();
		video.findViewById(R.id.face_recordbtn).performClick();
		App.await("a recording", () -> files("10000", ".h264") == 1);
		File recording = App.folder("10000").listFiles((dir, name) -> name.endsWith(".h264"))[0];
		App.await("a second of stream in it", () -> recording.length() > 20000);
		video.findViewById(R.id.face_recordbtn).performClick();
		Thread.sleep(300);

		// the player button: the list, a row's play button plays it in Video
		video.findViewById(R.id.face_playerbtn).performClick();
		PhotoStorageActivity list = (PhotoStorageActivity) App.next(video);
		View row = App.row(list.getListView(), 0);
		// The list shows only the recording's file name.
		assertEquals(recording.getName(), App.text(list).trim());
		// view_btn plays the row in Video; view_btn2 deletes it.
		row.findViewById(R.id.view_btn).performClick();
		list = played(list);

		// Back returns to Video live
		App.back(list);
		// Back from the list opens live Video again.
		connected((Video) App.next(list)).findViewById(R.id.face_playerbtn).performClick();

		// Login's menu: Play lists it, a tap plays it
		Activity login = App.start();
		// Menu.FIRST + 1 is Play; tapping its row plays the same recording and also ends on the
		// list.
		shadowOf(login).clickMenuItem(Menu.FIRST + 1);
		Play play = (Play) App.next(login);
		App.tap(play.getListView(), 0);
		list = played(play);

		// a row's delete button removes it
		App.row(list.getListView(), 0).findViewById(R.id.view_btn2).performClick();
		// The delete button removes both the file and its row.
		assertFalse(recording.exists());
		assertEquals(0, list.getListAdapter().getCount());
	}
}
