/*
 * Click listener that closes the popup activity by calling finish, whatever view was clicked.
 */
package com.allebex.txbradio.ui;

import android.view.View;

class PopupCloseClickListener implements View.OnClickListener {
    final PopupChannelActivity activity;

    PopupCloseClickListener(PopupChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
