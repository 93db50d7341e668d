/*
 * List adapter over Video's saved images. The constructor decodes each of the first
 * video.imageCount files in Video.imagePaths into a 200x180 thumbnail and keeps it with the file
 * name in one map per row. Check state lives in two parallel structures, checkedPositions and
 * checked, both written by ItemCheckListener; getView restores a reused row's checkbox from
 * checked. Decoding uses Video's frameBitmap and previewBitmap fields as scratch space, so
 * previewBitmap holds the last thumbnail once loading ends.
 */
package com.dg.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoListAdapter extends BaseAdapter {

	private List items;

	boolean[] checked;
	public Map<Integer, Boolean> checkedPositions;
	private LayoutInflater inflater;

	final Video video;

	public VideoListAdapter(Video video, Context context) {
		this.video = video;
		inflater = LayoutInflater.from(context);
		loadItems();

	}

	private void loadItems() {
		items = new ArrayList();

		for (int i = 0; i < video.imageCount; i++) {
			Map item = new HashMap();
			String fileName = Video.imagePaths.get(i);

			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The decoder rounds a sample size of 5 down to 4, so a 1280x720 file decodes to about
			// 320x180 before scaling, which cuts memory use.
			opts.inSampleSize = 5;
			video.previewBitmap = null; // a file that does not decode gets no thumbnail, not the one before
			video.frameBitmap = BitmapFactory.decodeFile(fileName, opts);

			if (video.frameBitmap != null) {
				video.previewBitmap = Bitmap.createScaledBitmap(
						video.frameBitmap, 200, 180, true);
				// The full decode is recycled as soon as the scaled copy exists; only the copy is
				// kept in the row map.
				video.frameBitmap.recycle();
			}

			item.put("img", video.previewBitmap);
			item.put("title", fileName(Video.imagePaths.get(i)));

			items.add(item);
		}
		// all items start unchecked
		checkedPositions = new HashMap();
		for (int i = 0; i < video.imageCount; i++) {
			checkedPositions.put(i, false);
		}
		checked = new boolean[video.imageCount];

	}

	/**
	 * Returns the text after the last '/': "/sdcard/123/a.jpg" counts 5 characters and returns
	 * substring(12), "a.jpg". A null path is returned as null.
	 */
	public String fileName(String path) {
		if (path != null) {
			int strLength = path.length();
			int j = 0;
			// count the characters after the last '/' (index 0 is never examined)
			for (int i = strLength - 1; i > 0 && path.charAt(i) != '/'; i--) {
				j += 1;
			}
			path = path.substring(strLength - j);
		}
		return path;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * On first use it inflates vlist and stores its three views in a ViewHolder tag; a reused row
	 * gets them back from the tag. The listener is replaced before setChecked, so the call fires
	 * this row's listener and not the previous row's.
	 */
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder;
		// Only logs the out-of-range position; nothing else changes.
		if (position + 1 > video.imageCount) {

			Log.e("iMVR", "position:" + position + "totolfile:"
					+ video.imageCount + "convertView:" + convertView);
		}

		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = inflater.inflate(R.layout.vlist, null);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.img);
			holder.title = (TextView) convertView.findViewById(R.id.title);

			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.thumbnail.setImageBitmap((Bitmap) (((Map) items.get(position))
				.get("img")));
		holder.title.setText(fileName(Video.imagePaths.get(position)));

		holder.checkBox
				.setOnCheckedChangeListener(new ItemCheckListener(this,
						position));

		holder.checkBox.setChecked(checked[position]);

		return convertView;
	}

}
