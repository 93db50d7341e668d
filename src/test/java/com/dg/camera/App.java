package com.dg.camera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.Permission;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;

/**
 * The host's part, for the start and the tests: storage mounted, the manifest's launcher started,
 * each next screen opened from the intent that the app hands Android.
 */
final class App {

	/** The type of each NAL unit that reached the H.264 decoder. */
	static final List<Integer> decoded = new CopyOnWriteArrayList<>();

	static Activity start() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		decoded.clear();
		ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(1 << 20, 1 << 20,
				(in, out) -> decoded.add(in.get(in.position() + 4) & 0x1f)));
		Context context = RuntimeEnvironment.getApplication();
		return open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	static Activity open(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** From the start: Config, 127.0.0.1 typed, Confirm, Back to Login. */
	static Activity configured() {
		Activity login = start();
		toolbar(login, 1);
		Net net = (Net) next(login);
		((EditText) net.findViewById(R.id.edittext2)).setText("127.0.0.1");
		net.findViewById(R.id.button1).performClick();
		back(net);
		return next(net);
	}

	static void toolbar(Activity login, int position) {
		GridView grid = login.findViewById(R.id.GridView_toolbar);
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	static File folder(String name) {
		return new File(Environment.getExternalStorageDirectory(), name);
	}

	/** Leaves Video by its player button, once its decoder has started. */
	static void leave(Video video) throws InterruptedException {
		await("the decoder", () -> video.playbackThread != null);
		video.findViewById(R.id.face_playerbtn).performClick();
	}

	/** Whether action ends the program; the exit itself is refused. */
	static boolean exits(Runnable action) {
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			action.run();
			return false;
		} catch (SecurityException e) {
			return true;
		} finally {
			System.setSecurityManager(before);
		}
	}

	/** Opens the screen that from asked Android for last. */
	static Activity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null)
			throw new AssertionError(from.getClass().getSimpleName() + " opened no screen");
		return open(intent);
	}

	/** Clicks the view id, and runs what the click handed the main thread. */
	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Answers the dialog on the screen with button. */
	static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Runs what the app's threads handed the main thread until done holds, 20 s at the most. */
	static void await(String what, BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("waited in vain for " + what);
			Thread.sleep(50);
		}
	}

	/** A list's row, once the list has laid it out. */
	static View row(ListView list, int position) throws InterruptedException {
		await("row " + position, () -> list.getChildCount() > position);
		return list.getChildAt(position);
	}

	static void tap(ListView list, int position) throws InterruptedException {
		list.performItemClick(row(list, position), position, position);
	}

	/** The text that the screen shows, one line a view. */
	static String text(Activity activity) {
		StringBuilder out = new StringBuilder();
		collect(activity.getWindow().getDecorView(), out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			out.append(text.length() > 0 ? text : "[" + ((TextView) view).getHint() + "]").append('\n');
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), out);
	}

	static File screenshot(Activity activity, String name) throws IOException {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target", name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}
}
