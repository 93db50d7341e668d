/*
 * Delete-button handler that PhotoListAdapter binds to one row position; it removes that row's
 * file from disk and reloads the activity's list.
 */
package com.dg.camera;

import android.util.Log;
import android.view.View;

import java.io.File;
import java.util.Map;

class PhotoDeleteClickListener implements View.OnClickListener {

    final PhotoListAdapter adapter;
    /**
     * Fixed when the row is bound; getView attaches a new listener on each bind, so a recycled row
     * acts on the row it currently shows.
     */
    private final int position;

    PhotoDeleteClickListener(PhotoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

   
    @Override
    public void onClick(View v) {	

		// Records the row in selectedRow, deletes the file named by its title under "/10000/",
		// then refreshes the list.
		adapter.activity.selectedRow=position;
		
		String title = (String) ((Map) adapter.activity.fileList.get(adapter.activity.selectedRow)).get("title"); 		
		String fname = adapter.activity.getSdCardPath()+"/10000/"+title;		
		
		Log.e("iMVR", "filename:" + fname);
		File fle2 = new File(fname);	
		adapter.activity.deleteRecursively(fle2);	
		adapter.activity.refreshList();

    }
}
