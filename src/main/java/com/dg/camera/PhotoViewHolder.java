/*
 * Holds a row's four child views, so getView looks them up once per inflated view rather than on
 * every bind.
 */
package com.dg.camera;

import android.widget.ImageButton;
import android.widget.TextView;

public final class PhotoViewHolder {
	public ImageButton thumbnail;
	public TextView title;
	public ImageButton playButton;
	public ImageButton deleteButton;

	final PhotoStorageActivity activity;

	public PhotoViewHolder(PhotoStorageActivity activity) {
		this.activity = activity;
	}

}
