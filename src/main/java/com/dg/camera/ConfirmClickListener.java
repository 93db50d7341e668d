/*
 * On each click, copies the IP text field into Net.netIp and persists it through saveSettings.
 */
package com.dg.camera;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final Net net;


    ConfirmClickListener(Net net) {
        this.net = net;
    }

    @Override
    public void onClick(View v) {

        net.netIp = net.ipField.getText().toString();

        net.saveSettings();

    }
}
