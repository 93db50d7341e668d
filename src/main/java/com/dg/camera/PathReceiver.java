/*
 * Puts the "path" string from a received Bundle into EmailActivity's attachment field.
 */
package com.dg.camera;

import android.os.Bundle;

class PathReceiver implements BundleListener {
	final EmailActivity activity;

	PathReceiver(EmailActivity activity) {
		this.activity = activity;
	}

	public void handleBundle(Bundle b) {
		activity.attachmentField.setText(b.getString("path"));

	}
}
