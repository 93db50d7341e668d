/*
 * Maps the login screen's radio buttons to workMode 0 for tooth, 1 for scalp and 2 for skin, then
 * saves all settings; an id matching none of them leaves workMode unchanged but still saves.
 */
package com.dg.camera;

import android.widget.RadioGroup;

class WorkModeListener implements RadioGroup.OnCheckedChangeListener {

	final LoginActivity activity;

	WorkModeListener(LoginActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {

		if (R.id.tooth == checkedId) {
			activity.workMode = 0;
		}
		if (R.id.scalp == checkedId) {
			activity.workMode = 1;
		}
		if (R.id.skin == checkedId) {
			activity.workMode = 2;
		}

		activity.saveSettings();

	}
}
