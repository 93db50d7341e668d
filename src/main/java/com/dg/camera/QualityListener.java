/*
 * Maps the High, Mid and Low buttons to Net.videoType 0, 1 and 2, and calls saveSettings on every
 * change, even for an id that matches none of them.
 */
package com.dg.camera;

import android.widget.RadioGroup;

class QualityListener implements RadioGroup.OnCheckedChangeListener {

    final Net net;


    QualityListener(Net net) {
        this.net = net;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        if (R.id.High == checkedId) {
            net.videoType = 0;
        }
        if (R.id.Mid == checkedId) {
            net.videoType = 1;
        }
        if (R.id.Low == checkedId) {
            net.videoType = 2;
        }
        net.saveSettings();
    }
}
