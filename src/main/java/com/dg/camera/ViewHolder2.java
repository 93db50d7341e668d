package com.dg.camera;

import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Holds one row's four views, kept as the row's tag for reuse.
 */
public final class ViewHolder2 {
	public ImageButton thumbnail;
	public TextView title;
	public ImageButton viewButton;
	public ImageButton viewButton2;

	final PhotoStorageActivity activity;

	public ViewHolder2(PhotoStorageActivity activity) {
		this.activity = activity;
	}

}
