/*
 * Builds an ACTION_SEND intent from EmailActivity's recipient, subject, body and attachment fields
 * and hands it to Android to pick a mail app.
 */
package com.dg.camera;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

class SendButtonListener implements View.OnClickListener {
	final EmailActivity activity;

	SendButtonListener(EmailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// 收件人、主题、正文和附件交给系统的邮件程序
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { activity.toField.getText().toString() });
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.subjectField.getText().toString());
		intent.putExtra(Intent.EXTRA_TEXT, activity.bodyField.getText().toString());
		String file = activity.attachmentField.getText().toString();
		// An empty attachment field adds no EXTRA_STREAM; otherwise the typed path, such as
		// /sdcard/tooth.bmp, becomes a file Uri.
		if (file.length() > 0) {
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(file)));
		}
		activity.startActivity(intent);
	}
}
