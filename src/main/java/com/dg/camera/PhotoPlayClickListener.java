/*
 * Play-button handler: it puts the row's path under "/10000/" in the activity's fileName and sets
 * playType to 0. It then saves settings, starts the Video activity and finishes the list activity.
 */
package com.dg.camera;

import android.content.Intent;
import android.view.View;

import java.util.Map;

class PhotoPlayClickListener implements View.OnClickListener {

    final PhotoListAdapter adapter;
    private final int position;

    PhotoPlayClickListener(PhotoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {		
		adapter.activity.selectedRow = position;
		String title = (String) ((Map) adapter.activity.fileList.get(adapter.activity.selectedRow)).get("title"); 	
		adapter.activity.fileName = adapter.activity.getSdCardPath()+"/10000/"+title;
		
		adapter.activity.playType = 0;

		// Settings are saved before Video starts, so the chosen path and play type are already
		// stored.
		adapter.activity.saveSettings();
		
		Intent intent = new Intent();
		intent.setClass(adapter.activity, Video.class);
		adapter.activity.startActivity(intent); 
		adapter.activity.finish();

    }
}
