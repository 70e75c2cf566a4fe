/*
 * Click listener that hands each clicked view to the popup activity's selectChannel, so the
 * activity decides which channel was picked.
 */
package com.allebex.txbradio.ui;

import android.view.View;

class ChannelPopupClickListener implements View.OnClickListener {
    final PopupChannelActivity activity;

    ChannelPopupClickListener(PopupChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.selectChannel(view);
    }
}
