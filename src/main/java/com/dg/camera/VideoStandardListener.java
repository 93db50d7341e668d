/*
 * Sets Net.formatType to 0 for NTSC or 1 for PAL, then calls saveSettings on every check change.
 */
package com.dg.camera;

import android.widget.RadioGroup;

class VideoStandardListener implements RadioGroup.OnCheckedChangeListener {

    final Net net;


    VideoStandardListener(Net net) {
        this.net = net;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        if (R.id.NTSC == checkedId) {
            net.formatType = 0;
        }
        if (R.id.PAL == checkedId) {
            net.formatType = 1;
        }

        net.saveSettings();
    }
}
