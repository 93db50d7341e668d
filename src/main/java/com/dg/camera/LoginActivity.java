/*
 * Landscape start screen with a user id field, a work mode choice and a three-item toolbar,
 * labelled in English or Chinese by the stored languageType. onCreate loads the saved user id and
 * settings from two SharedPreferences files before building the views, so the radio group and the
 * id field start from stored values. Helper classes use its package fields: WorkModeListener sets
 * workMode and saves, and ToolbarItemClickListener parses the phone field into userId. The options
 * menu and toolbar pass videoType, screen size and userId in a Bundle to Play or Video and then
 * finish this activity.
 */
package com.dg.camera;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends Activity implements View.OnClickListener {

	private RadioButton toothButton;
	private RadioButton scalpButton;
	private RadioButton skinButton;
	private RadioGroup workModeGroup;

	private GridView toolbarGrid;

	private EditText sexInput;

	EditText phoneInput;

	String userIdText;
	String[] toolbarLabels;
	int[] toolbarIcons;
	/**
	 * Replaced in onCreate by loadUserId, whose fallback is 13500000000 when nothing is stored.
	 */
	long userId = 10000L;
	/**
	 * These field values match loadSettings' fallbacks except formatType, which loadSettings
	 * defaults to 1 instead of 0.
	 */
	int languageType = 0;
	int resolution = 0;
	String netIp = "192.168.1.115";
	int videoType = 0;
	int formatType = 0;
	int workMode = 0;

	/**
	 * Set in onCreate from the display metrics and passed on as the "width" and "high" extras.
	 */
	int screenWidth;

	int screenHeight;

	private final int menuIdNone = Menu.NONE;
	/**
	 * Item ids start at Menu.FIRST and count up, so each one is distinct for the switch in
	 * onOptionsItemSelected.
	 */
	private final int menuIdNet = Menu.FIRST;
	private final int menuIdPlay = (Menu.FIRST + 1);
	private final int menuIdDelete = (Menu.FIRST + 2);
	private final int menuIdExit = (Menu.FIRST + 3);

	/**
	 * Pairs labels[i] with icons[i] in one map per grid item, bound to item_menu's image and text
	 * views; labels must not be longer than icons, or the loop throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private SimpleAdapter buildToolbarAdapter(String[] labels, int[] icons) {
		List items = new ArrayList();
		for (int i = 0; i < labels.length; i++) {
			Map item = new HashMap();
			item.put("itemImage", icons[i]);
			item.put("itemText", labels[i]);
			items.add(item);
		}
		SimpleAdapter toolbarAdapter = new SimpleAdapter(this, items,
				R.layout.item_menu, new String[] { "itemImage", "itemText" },
				new int[] { R.id.item_image, R.id.item_text });
		return toolbarAdapter;
	}

	/**
	 * Only the three icons are set here; the matching labels are chosen in onCreate, after
	 * languageType has been loaded.
	 */
	public LoginActivity() {
		super();
		toolbarIcons = new int[] { R.drawable.tab11_nor, R.drawable.tab12_nor,
				R.drawable.tab13_nor };
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		// Android requires window features to be requested before setContentView, which is called
		// further down.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		Log.e("iMVR", "screen_width1:" + screenWidth);
		Log.e("iMVR", "screen_height1:" + screenHeight);
		Log.e("iMVR", Integer.toString(screenWidth));
		Log.e("iMVR", Integer.toString(screenHeight));
		setContentView(R.layout.login);

		toothButton = (RadioButton) findViewById(R.id.tooth);
		scalpButton = (RadioButton) findViewById(R.id.scalp);
		skinButton = (RadioButton) findViewById(R.id.skin);

		phoneInput = (EditText) findViewById(R.id.login_phone);
		sexInput =(EditText) findViewById(R.id.login_sex);
	
		// Digits only, because the text is later parsed with Long.parseLong.
		phoneInput.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);

		// Both loads must run before the label and radio choices below, which read languageType
		// and workMode.
		loadUserId();
		loadSettings();
		toolbarLabels = new String[3];

		// Any languageType other than 0 selects the Chinese labels.
		if (languageType == 0) {
			toolbarLabels[0] = "Register";
			toolbarLabels[1] = "Config";
			toolbarLabels[2] = "Enter";

			toothButton.setText("tooth");
			scalpButton.setText("scalp");
			skinButton.setText("skin");

		} else {
			toolbarLabels[0] = "注册";
			toolbarLabels[1] = "配置";
			toolbarLabels[2] = "登录";

			toothButton.setText("牙科");
			scalpButton.setText("头皮");
			skinButton.setText("皮肤");

		}

		workModeGroup = (RadioGroup) findViewById(R.id.myworkmodeGroup);
		// workMode 0 checks tooth, 1 checks scalp, and any other value checks skin.
		if (workMode == 0) {
			workModeGroup.check(R.id.tooth);
		} else if (workMode == 1) {
			workModeGroup.check(R.id.scalp);
		} else {
			workModeGroup.check(R.id.skin);
		}

		// Added after check(), so setting the stored selection does not trigger a save.
		workModeGroup.setOnCheckedChangeListener(new WorkModeListener(this));

		// The loaded id is shown in the field; on a first run that is 13500000000.
		userIdText = Long.toString(userId);

		phoneInput.setText(userIdText);

		toolbarGrid = (GridView) findViewById(R.id.GridView_toolbar);

		toolbarGrid.setSelector(R.drawable.toolbar_menu_item);
		toolbarGrid.setBackgroundResource(R.drawable.menu_bg2);
		// Three columns match the three toolbar items, so they fill one row.
		toolbarGrid.setNumColumns(3);
		toolbarGrid.setGravity(Gravity.CENTER);

		toolbarGrid.setVerticalSpacing(10);
		toolbarGrid.setHorizontalSpacing(10);
		SimpleAdapter toolbarAdapter = buildToolbarAdapter(toolbarLabels,
				toolbarIcons);

		toolbarGrid.setAdapter(toolbarAdapter);

		toolbarGrid.setOnItemClickListener(new ToolbarItemClickListener(this));

	}

	/**
	 * Empties dir but keeps dir itself. Each subdirectory is emptied before its own delete, since
	 * a non-empty directory cannot be deleted. listFiles returns null for a plain file, so the
	 * recursive call on a file returns at once. Failed deletes are not reported.
	 */
	final void deleteRecursively(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File each : files) {
			if (each.isDirectory()) {
				deleteRecursively(each);
				try {
					each.delete();
				} catch (Exception e) {
					;
				}
			} else {
				if (each.exists()) {
					deleteRecursively(each);
					try {
						each.delete();
					} catch (Exception e) {
						;
					}
				}
			}
		}
	}

	/**
	 * Stores userId under "No" in the "MLGNowifi" preferences; commit writes synchronously, and
	 * the method returns true whatever commit reports.
	 */
	final boolean saveUserId() {

		SharedPreferences prefs = getSharedPreferences("MLGNowifi",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		editor.putLong("No", userId);

		editor.commit();

		return true;
	}

	/**
	 * Reads back what saveUserId stores, with 13500000000 when the key is absent.
	 */
	private boolean loadUserId() {

		SharedPreferences prefs = getSharedPreferences("MLGNowifi",
				MODE_PRIVATE);

		userId = prefs.getLong("No", 13500000000L);

		return true;
	}

	/**
	 * Writes all six settings together to "MLGwifi0", so saving after one change also stores the
	 * current values of the other five.
	 */
	final boolean saveSettings() {

		SharedPreferences prefs = getSharedPreferences("MLGwifi0",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		editor.putString("netip", netIp);

		editor.putInt("videotype", videoType);
		editor.putInt("formattype", formatType);

		editor.putInt("languagetype", languageType);
		editor.putInt("resolution", resolution);
		editor.putInt("workmode", workMode);
		editor.commit();

		return true;
	}

	/**
	 * Overwrites the six settings fields from "MLGwifi0"; each key missing from the file gets the
	 * fallback shown.
	 */
	final boolean loadSettings() {

		SharedPreferences prefs = getSharedPreferences("MLGwifi0",
				MODE_PRIVATE);

		netIp = prefs.getString("netip", "192.168.1.115");

		videoType = prefs.getInt("videotype", 0);
		formatType = prefs.getInt("formattype", 1);

		languageType = prefs.getInt("languagetype", 0);
		resolution = prefs.getInt("resolution", 0);
		workMode = prefs.getInt("workmode", 0);
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// Only languageType 0 or 1 adds items; any other value leaves the menu empty.
		switch (languageType) {
		case 0:
			menu.add(0, menuIdNet, 0, R.string.net);
			menu.add(0, menuIdPlay, 1, R.string.play);
			menu.add(0, menuIdDelete, 2, R.string.del);
			menu.add(0, menuIdExit, 3, R.string.exit);
			break;
		case 1:
			menu.add(0, menuIdNet, 0, R.string.netc);
			menu.add(0, menuIdPlay, 1, R.string.playc);
			menu.add(0, menuIdDelete, 2, R.string.delc);
			menu.add(0, menuIdExit, 3, R.string.exitc);
			break;
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		Intent intent = null;
		Bundle bundle = null;

		switch (item.getItemId()) {
		case menuIdNet:

			intent = new Intent();
			intent.setClass(LoginActivity.this, Net.class);
			LoginActivity.this.startActivity(intent);
			LoginActivity.this.finish();

			break;

		// Play and Delete differ only in dellabel, 0 or 1; settings are reloaded first so
		// videoType reflects values saved by other screens.
		case menuIdPlay:

			loadSettings();

			intent = new Intent();
			intent.setClass(LoginActivity.this, Play.class);

			bundle = new Bundle();

			bundle.putInt("Video", videoType);
			bundle.putInt("width", screenWidth);
			bundle.putInt("high", screenHeight);
			bundle.putLong("userid", userId);

			bundle.putInt("dellabel", 0);
			intent.putExtras(bundle);

			LoginActivity.this.startActivity(intent);
			LoginActivity.this.finish();
			break;

		case menuIdDelete:

			loadSettings();

			intent = new Intent();
			intent.setClass(LoginActivity.this, Play.class);

			bundle = new Bundle();

			bundle.putInt("Video", videoType);
			bundle.putInt("width", screenWidth);
			bundle.putInt("high", screenHeight);
			bundle.putLong("userid", userId);

			bundle.putInt("dellabel", 1);
			intent.putExtras(bundle);

			LoginActivity.this.startActivity(intent);
			LoginActivity.this.finish();
			break;
		case menuIdExit:

			LoginActivity.this.finish();

			break;

		default:
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	/**
	 * Returns the external storage root as a string; ToolbarItemClickListener builds its folder
	 * paths from it.
	 */
	public String getSdCardPath() {
		boolean exist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		// the storage's path even when it is not mounted: reads and writes there then fail, no crash
		File sdcardDir = Environment.getExternalStorageDirectory();
		if (exist) {
			sdcardDir = Environment.getExternalStorageDirectory();
		}
		return sdcardDir.toString();
	}

	/**
	 * Back or Home opens the home screen and then ends the whole process with System.exit, so the
	 * return below runs only for other keys.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			LoginActivity.this.startActivity(intent);

			System.exit(0);
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {

	}
}
