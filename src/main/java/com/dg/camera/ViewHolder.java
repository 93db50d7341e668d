/*
 * Holds one list row's thumbnail, title and checkbox views, so VideoListAdapter.getView can reach
 * them through the row's tag without calling findViewById again.
 */
package com.dg.camera;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder {

	public ImageView thumbnail;
	public TextView title;
	public CheckBox checkBox;

	final VideoListAdapter adapter;

	
	public ViewHolder(VideoListAdapter adapter) {
		this.adapter = adapter;
	}

}
