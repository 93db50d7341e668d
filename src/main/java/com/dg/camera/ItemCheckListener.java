/*
 * Copies one list row's checkbox state, at the row's fixed position, into both the adapter's
 * checkedPositions map and its checked array, so getView can restore the box when the row view is
 * reused.
 */
package com.dg.camera;

import android.widget.CompoundButton;

class ItemCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final int position;
	
	final VideoListAdapter adapter;

	ItemCheckListener(VideoListAdapter adapter,int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			adapter.checkedPositions.put(position, true);
			adapter.checked[position] = true;

		} else {
			adapter.checkedPositions.put(position, false);
			adapter.checked[position] = false;

		}
	}
}
