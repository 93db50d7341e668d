/*
 * Click listener with an empty handler; PhotoListAdapter sets it on each thumbnail, so taps there
 * do nothing.
 */
package com.dg.camera;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

    final PhotoListAdapter adapter;


    EmptyClickListener(PhotoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
