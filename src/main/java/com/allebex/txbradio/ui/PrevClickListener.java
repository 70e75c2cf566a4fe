/*
 * Steps back to the previous audio item through the playback service, showing the no-channel toast
 * instead when the service is not connected or no item list has been loaded.
 */
package com.allebex.txbradio.ui;

import android.view.View;

import com.allebex.txbradio.R;
import com.allebex.txbradio.util.AppUtils;

/**
 * 上一节目点击事件监听器
 * 
 */
class PrevClickListener implements View.OnClickListener {
    
    final MainActivity mainActivity;
    
    PrevClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
    
    @Override
    public void onClick(View v) {
        if (mainActivity.mediaService == null) {
            AppUtils.showToast(mainActivity.getApplicationContext(), R.string.noSelectedChannel);
        } else {
            // A null list and an empty list both count as no playlist, as in NextClickListener.
            if (mainActivity.items == null || mainActivity.items.size() == 0) {
                AppUtils.showToast(mainActivity.getApplicationContext(), R.string.noSelectedChannel);
            } else {
                mainActivity.mediaService.previous();
            }
        }
    }
    
}
