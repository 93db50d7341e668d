/*
 * Sets Net.resolution to 0 for the D1 button or 1 for VGA, then saves Net's settings on every
 * change.
 */
package com.dg.camera;

import android.widget.RadioGroup;

class NetResolutionListener implements RadioGroup.OnCheckedChangeListener {

	final Net net;

	NetResolutionListener(Net net) {
		this.net = net;
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {

		if (R.id.D1 == checkedId) {
			net.resolution = 0;
		}
		if (R.id.VGA == checkedId) {
			net.resolution = 1;
		}

		net.saveSettings();

	}
}
