/*
 * Robolectric tests that drive the Login screen from the launcher through App: the saved work
 * mode, Enter's need for a user folder, the four options menu items, Config's settings and
 * language, and Back leaving the app. Each test restarts through App.start, so what a later start
 * shows proves what the app kept. phone and checked read the phone field and a radio group's
 * checked id.
 */
package com.dg.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.widget.EditText;
import android.widget.RadioGroup;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

/** Login, its options menu, Config and Play in delete mode, run from the start. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	static String phone(Activity login) {
		return ((EditText) login.findViewById(R.id.login_phone)).getText().toString();
	}

	static int checked(Activity activity, int group) {
		return ((RadioGroup) activity.findViewById(group)).getCheckedRadioButtonId();
	}

	@Test
	public void workModeIsSavedAndShownAtTheNextStart() {
		Activity login = App.start();
		// A fresh start checks tooth; after clicking skin, a new start shows skin, so the choice
		// is stored.
		assertEquals(R.id.tooth, checked(login, R.id.myworkmodeGroup));
		App.click(login, R.id.skin);
		login = App.start();
		assertEquals(R.id.skin, checked(login, R.id.myworkmodeGroup));
	}

	@Test
	public void enterNeedsTheUsersFolder() throws Exception {
		Activity login = App.configured();
		// Both an empty phone and an unknown phone are refused with the same toast and open no
		// screen.
		for (String typed : new String[] { "", "13911112222" }) {
			((EditText) login.findViewById(R.id.login_phone)).setText(typed);
			App.toolbar(login, 2);
			assertEquals("No User！please press ‘Register’ button", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(login).getNextStartedActivity());
		}

		// The refused phone 13911112222 is still shown on the next start, so it was saved anyway.
		login = App.start();
		assertEquals("13911112222", phone(login));
		// A jpg left in folder 8888 must be gone once Enter opens Video.
		File left = new File(App.folder("8888"), "20261216120000.jpg");
		assertTrue(left.createNewFile());
		((EditText) login.findViewById(R.id.login_phone)).setText("13500000000");
		App.toolbar(login, 2);
		Video video = (Video) App.next(login);
		// Enter with a new phone creates its folder, empties 8888 and passes Config's IP to Video.
		assertTrue(App.folder("13500000000").isDirectory());
		assertFalse(left.exists());
		assertEquals("127.0.0.1", video.serverIp);
		App.leave(video);
	}

	@Test
	public void optionsMenuOpensNetPlayAndDelAndExits() throws Exception {
		Activity login = App.start();
		// Menu.FIRST opens Config; FIRST + 1 is Play, FIRST + 2 Play in delete mode, FIRST + 3
		// finishes Login.
		shadowOf(login).clickMenuItem(Menu.FIRST);
		assertTrue(App.next(login) instanceof Net);

		// Play before any recording: no 10000 folder yet, nothing listed
		login = App.start();
		shadowOf(login).clickMenuItem(Menu.FIRST + 1);
		Play play = (Play) App.next(login);
		assertEquals(0, play.delete);
		assertEquals(0, play.getListAdapter().getCount());

		// Copies the sample stream into folder 10000 so Del has exactly one recording to list.
		File recording = new File(App.folder("10000"), "20261216120000.h264");
		recording.getParentFile().mkdirs();
		Files.copy(Paths.get("stubs/camera/sample.h264"), recording.toPath());

		// Del: a tap deletes the recording and lists the folder again; Back returns to Login
		login = App.start();
		shadowOf(login).clickMenuItem(Menu.FIRST + 2);
		play = (Play) App.next(login);
		assertEquals(1, play.getListAdapter().getCount());
		App.tap(play.getListView(), 0);
		assertEquals("delete file successful！", ShadowToast.getTextOfLatestToast());
		assertFalse(recording.exists());
		assertEquals(0, play.getListAdapter().getCount());
		App.back(play);
		assertTrue(App.next(play) instanceof LoginActivity);

		login = App.start();
		shadowOf(login).clickMenuItem(Menu.FIRST + 3);
		assertTrue(login.isFinishing());
	}

	@Test
	public void configShowsAndKeepsTheSettingsAndTheLanguageFollows() throws Exception {
		Activity login = App.start();
		App.toolbar(login, 1);
		Net net = (Net) App.next(login);
		// Config's defaults on a fresh start: High, PAL, English and D1.
		assertEquals(R.id.High, checked(net, R.id.myRadioGroup));
		assertEquals(R.id.PAL, checked(net, R.id.myRadioGroupVideo));
		assertEquals(R.id.English, checked(net, R.id.myRadioGroupLanguage));
		assertEquals(R.id.D1, checked(net, R.id.myRadioGroupResolution));
		// App.click idles the main looper, so each radio's handler runs before the next click.
		App.click(net, R.id.Low);
		App.click(net, R.id.NTSC);
		App.click(net, R.id.Chinese);
		App.click(net, R.id.VGA);
		((EditText) net.findViewById(R.id.edittext2)).setText("127.0.0.1");
		// button1 saves the choices; they are read back on a later visit to Config.
		App.click(net, R.id.button1);

		App.back(net);
		login = App.next(net);
		// After choosing Chinese, Login's labels and the menu titles of items 0 and 3 appear in
		// Chinese.
		String text = App.text(login);
		for (String shown : new String[] { "牙科", "头皮", "皮肤", "注册", "配置", "登录" })
			assertTrue(shown, text.contains(shown));
		Menu menu = new RoboMenu(login);
		login.onCreateOptionsMenu(menu);
		assertEquals("网络", menu.getItem(0).getTitle().toString());
		assertEquals("退出", menu.getItem(3).getTitle().toString());

		// Reopening Config shows all four choices and the typed IP as saved.
		App.toolbar(login, 1);
		net = (Net) App.next(login);
		assertEquals(R.id.Low, checked(net, R.id.myRadioGroup));
		assertEquals(R.id.NTSC, checked(net, R.id.myRadioGroupVideo));
		assertEquals(R.id.Chinese, checked(net, R.id.myRadioGroupLanguage));
		assertEquals(R.id.VGA, checked(net, R.id.myRadioGroupResolution));
		assertEquals("127.0.0.1", ((EditText) net.findViewById(R.id.edittext2)).getText().toString());

		// Register and Email in Chinese
		App.back(net);
		login = App.next(net);
		// Toolbar position 0 opens Register; its add label and Email's send button also follow the
		// language.
		App.toolbar(login, 0);
		Register register = (Register) App.next(login);
		assertTrue(App.text(register).contains("添加"));
		App.click(register, R.id.emailbtn);
		assertTrue(App.text(App.next(register)).contains("发送"));
	}

	@Test
	public void backOnLoginLeavesTheApp() {
		Activity login = App.start();
		// Back on Login both tries to end the process, which exits catches, and starts the home
		// screen.
		assertTrue(App.exits(() -> App.back(login)));
		assertTrue(shadowOf(login).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}
}
