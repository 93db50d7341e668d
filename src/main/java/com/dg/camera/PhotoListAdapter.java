/*
 * Shows PhotoStorageActivity.fileList, where each entry is a map with an "img" resource id and a
 * "title", and wires each row's buttons to listeners that carry its position. Row views are reused
 * through a PhotoViewHolder stored as the view's tag.
 */
package com.dg.camera;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Map;

public class PhotoListAdapter extends BaseAdapter {
	/**
	 * The row listeners reach the file list, paths and settings through this field.
	 */
	final PhotoStorageActivity activity;
	private LayoutInflater inflater;
	boolean selected = false;


	public PhotoListAdapter(PhotoStorageActivity activity, Context parent) {
		super();
		this.activity = activity;
		inflater = LayoutInflater.from(parent);


	}

	@Override
	public int getCount() {
		return activity.fileList.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns null and getItemId returns 0; callers locate rows by position in
		// fileList instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhotoViewHolder holder;
		// Inflation and view lookups happen once per new view; recycled views get their holder
		// back from the tag.
		if (convertView == null) {
			holder = new PhotoViewHolder(activity);

			convertView = inflater.inflate(R.layout.vlist2, null);
			holder.thumbnail = (ImageButton) convertView.findViewById(R.id.img);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.playButton = (ImageButton) convertView.findViewById(R.id.view_btn);
			holder.deleteButton = (ImageButton) convertView.findViewById(R.id.view_btn2);

			convertView.setTag(holder);
		} else {
			holder = (PhotoViewHolder) convertView.getTag();
		}

		// The "img" value must be an Integer resource id, or this cast fails.
		holder.thumbnail.setBackgroundResource((Integer) ((Map) activity.fileList.get(position)).get("img"));
		holder.title.setText((String) ((Map) activity.fileList.get(position)).get("title"));
		// New listeners are made on every bind, so a recycled view's buttons act on the position
		// now shown.
		holder.deleteButton.setOnClickListener(new PhotoDeleteClickListener(this,position));
		holder.playButton.setOnClickListener(new PhotoPlayClickListener(this,position));
		holder.thumbnail.setOnClickListener(new EmptyClickListener(this));
		
		return convertView;
	}
}
