/*
 * Robolectric tests for Register reached from Login's toolbar: adding, finding and choosing users
 * in the spinner, keeping them in mlgs2.txt under the app's files directory, login creating a
 * user's folder, deletion and load default through confirm dialogs, and Email's file dialog and
 * send intent. Helpers type into fields, add a user by phone, name and gender radio id, select a
 * spinner position with the looper idled, and count the spinner's entries. browser, names and pick
 * search a dialog's view tree for the FileBrowserView and click its entries by name.
 */
package com.dg.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Register with its user records, its Login, and Email, run from the start. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	/**
	 * Toolbar position 0 on Login starts Register.
	 */
	static Register open(Activity login) {
		App.toolbar(login, 0);
		return (Register) App.next(login);
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static String field(Activity activity, int id) {
		return ((EditText) activity.findViewById(id)).getText().toString();
	}

	static void add(Register register, String phone, String name, int gender) {
		type(register, R.id.phone, phone);
		type(register, R.id.uname, name);
		// gender is a radio button id such as R.id.man or R.id.women; App.click idles the looper
		// so its handler runs before registerbtn.
		App.click(register, gender);
		App.click(register, R.id.registerbtn);
	}

	static void choose(Register register, int position) {
		((Spinner) register.findViewById(R.id.Spinner)).setSelection(position);
		// Idling lets the spinner's selection callback fill the phone, name and gender fields.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static int users(Register register) {
		return ((Spinner) register.findViewById(R.id.Spinner)).getCount();
	}

	/** The user records, kept in the app's own files. */
	static File records(Activity activity) {
		return new File(activity.getFilesDir(), "mlgs2.txt");
	}

	@Test
	public void usersAreAddedFoundChosenAndKept() throws Exception {
		Register register = open(App.start());
		// A fresh Register already holds one user, 13500000000 named test.
		assertEquals(1, users(register));
		assertEquals("13500000000", field(register, R.id.phone));
		assertEquals("test", field(register, R.id.uname));

		add(register, "13800000001", "alice", R.id.women);
		// A user with an empty name is not added, so the count stays 2: the default user plus
		// alice.
		add(register, "13800000002", "", R.id.man);
		assertEquals(2, users(register));
		// The same phone with a name is then accepted, making 3.
		add(register, "13800000002", "bob", R.id.man);
		assertEquals(3, users(register));

		type(register, R.id.phone, "13800000001");
		// Search fills the name and gender from the matching record; an unknown phone only shows a
		// toast.
		App.click(register, R.id.searchbtn);
		assertEquals("alice", field(register, R.id.uname));
		assertTrue(((RadioButton) register.findViewById(R.id.women)).isChecked());
		type(register, R.id.phone, "13900000000");
		App.click(register, R.id.searchbtn);
		assertEquals("No user!", ShadowToast.getTextOfLatestToast());

		// Position 2 is bob, so entries keep the order in which they were added.
		choose(register, 2);
		assertEquals("bob", field(register, R.id.uname));
		assertTrue(((RadioButton) register.findViewById(R.id.man)).isChecked());

		// kept in mlgs2.txt: Back to Login, and Register again
		App.back(register);
		register = open(App.next(register));
		assertEquals(3, users(register));
		assertTrue(records(register).exists());
		// The records are in the app's files directory, not on external storage.
		assertFalse(App.folder("mlgs2.txt").exists());
		choose(register, 1);
		assertEquals("alice", field(register, R.id.uname));
		assertTrue(((RadioButton) register.findViewById(R.id.women)).isChecked());
	}

	@Test
	public void loginMakesTheFolderAndDeleteRemovesTheUser() throws Exception {
		Register register = open(App.configured());
		// an empty phone names no user: nothing deleted, no Video
		type(register, R.id.phone, "");
		// With an empty phone, delete says no user and login says No user! without opening Video.
		App.click(register, R.id.delbtn);
		App.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("no user！", ShadowToast.getTextOfLatestToast());
		App.click(register, R.id.loginbtn);
		assertEquals("No user!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(register).getNextStartedActivity());

		type(register, R.id.phone, "13500000000");
		// The default user 13500000000 cannot be deleted.
		App.click(register, R.id.delbtn);
		App.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("delete user invalid！", ShadowToast.getTextOfLatestToast());

		add(register, "13800000001", "alice", R.id.women);
		// Deleting straight after adding, without choosing the user, is refused and both users
		// remain.
		App.click(register, R.id.delbtn);
		App.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("no user！", ShadowToast.getTextOfLatestToast());
		assertEquals(2, users(register));

		// Login: the phone saved, the user's folder made, Video opened
		App.click(register, R.id.loginbtn);
		// Login saves the phone, which Login shows on its next start, and creates the user's
		// external folder.
		App.leave((Video) App.next(register));
		File folder = App.folder("13800000001");
		assertTrue(folder.isDirectory());

		Activity login = App.start();
		assertEquals("13800000001", ((EditText) login.findViewById(R.id.login_phone)).getText().toString());
		register = open(login);
		// Position 1 selects alice; No keeps her folder, Yes removes the folder, her spinner entry
		// and her line in mlgs2.txt.
		choose(register, 1);
		App.click(register, R.id.delbtn);
		App.answer(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(folder.exists());
		App.click(register, R.id.delbtn);
		App.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("delete user successful！", ShadowToast.getTextOfLatestToast());
		assertFalse(folder.exists());
		assertEquals(1, users(register));
		assertFalse(Register.readFile(records(register).getPath()).contains("13800000001"));
	}

	@Test
	public void loadDefaultAfterYesForgetsTheUsers() throws Exception {
		Register register = open(App.start());
		add(register, "13800000001", "alice", R.id.women);
		// No keeps the records file; Yes deletes it and returns to Login, and a new Register lists
		// only the default user.
		App.click(register, R.id.loaddefaultbtn);
		App.answer(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(records(register).exists());
		App.click(register, R.id.loaddefaultbtn);
		App.answer(DialogInterface.BUTTON_POSITIVE);
		assertFalse(records(register).exists());
		register = open(App.next(register));
		assertEquals(1, users(register));
	}

	/**
	 * Depth-first search of the view tree, returning the first FileBrowserView or null.
	 */
	static FileBrowserView browser(View view) {
		if (view instanceof FileBrowserView)
			return (FileBrowserView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				FileBrowserView found = browser(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	/** The names that the file dialog lists. */
	static List<Object> names(FileBrowserView browser) {
		List<Object> names = new ArrayList<>();
		for (int i = 0; i < browser.getCount(); i++)
			names.add(((Map) browser.getItemAtPosition(i)).get("name"));
		return names;
	}

	static void pick(FileBrowserView browser, String name) {
		// A name not listed gives -1, which is passed to performItemClick as it is.
		int position = names(browser).indexOf(name);
		browser.performItemClick(null, position, position);
	}

	@Test
	public void emailIsAddressedAttachedAndHandedToAndroid() throws Exception {
		File storage = Environment.getExternalStorageDirectory();
		Register register = open(App.start());
		File picture = new File(storage, "tooth.bmp");
		// The two bytes BM make a file ending in .bmp; notes.txt shows that other endings are left
		// out.
		Files.write(picture.toPath(), new byte[] { 'B', 'M' });
		assertTrue(new File(storage, "notes.txt").createNewFile());
		// The address typed on Register becomes Email's To field.
		type(register, R.id.email, "doc@example.com");
		add(register, "13800000001", "alice", R.id.women);
		App.click(register, R.id.emailbtn);
		EmailActivity email = (EmailActivity) App.next(register);
		assertEquals("doc@example.com", email.toField.getText().toString());

		// the file dialog: folders from the root down, then the .bmp file
		App.click(email, R.id.emailfilebtn);
		Dialog dialog = ShadowDialog.getLatestDialog();
		FileBrowserView browser = browser(dialog.getWindow().getDecorView());
		// substring(1) drops the leading slash, so splitting /a/b clicks a, then b, walking down
		// from the root.
		for (String folder : storage.getPath().substring(1).split("/"))
			pick(browser, folder);
		// Each listing holds / and .. entries and only .bmp files.
		assertTrue(names(browser).containsAll(Arrays.asList("/", "..", "tooth.bmp")));
		assertFalse(names(browser).contains("notes.txt"));
		pick(browser, "tooth.bmp");
		// Picking the file closes the dialog and puts its path into the attachment field.
		assertFalse(dialog.isShowing());
		assertEquals(picture.getPath(), email.attachmentField.getText().toString());

		App.click(email, R.id.sendtobtn);
		Intent sent = shadowOf(email).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertArrayEquals(new String[] { "doc@example.com" }, sent.getStringArrayExtra(Intent.EXTRA_EMAIL));
		// The test types neither subject nor body, so hello and bmp file are what Email filled in
		// itself.
		assertEquals("hello", sent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("bmp file", sent.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(Uri.fromFile(picture), sent.getParcelableExtra(Intent.EXTRA_STREAM));

		// Back on Email returns to Register.
		App.back(email);
		assertTrue(App.next(email) instanceof Register);
	}
}
