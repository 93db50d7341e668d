/*
 * Sets Net.languageType to 0 for English or 1 for Chinese, then calls saveSettings on every check
 * change, even for other ids.
 */
package com.dg.camera;

import android.widget.RadioGroup;

class LanguageListener implements RadioGroup.OnCheckedChangeListener {

    final Net net;


    LanguageListener(Net net) {
        this.net = net;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        if (R.id.English == checkedId) {
            net.languageType = 0;
        }
        if (R.id.Chinese == checkedId) {
            net.languageType = 1;
        }
        net.saveSettings();
    }
}
