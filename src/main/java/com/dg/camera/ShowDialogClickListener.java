/*
 * Opens EmailActivity's file dialog, FILE_DIALOG_ID, when the bound view is clicked.
 */
package com.dg.camera;

import android.view.View;

class ShowDialogClickListener implements View.OnClickListener{
	final EmailActivity activity;

	ShowDialogClickListener(EmailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.showDialog(EmailActivity.FILE_DIALOG_ID);
	}
}
