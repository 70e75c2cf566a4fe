/*
 * Skips to the next audio item through the playback service, showing the no-channel toast instead
 * when the service is not connected or no item list has been loaded.
 */
package com.allebex.txbradio.ui;

import android.view.View;

import com.allebex.txbradio.R;
import com.allebex.txbradio.util.AppUtils;

/**
 * 下一节目
 * 
 */
class NextClickListener implements View.OnClickListener {
    
    final MainActivity mainActivity;
    
    NextClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
    
    @Override
    public void onClick(View v) {
        //没有指定频道的情况
        if (mainActivity.mediaService == null) {
            AppUtils.showToast(mainActivity.getApplicationContext(), R.string.noSelectedChannel);
        } else {
            // A null or empty list means no playlist has been loaded yet, so the toast is shown
            // instead of calling next().
            if (mainActivity.items == null || mainActivity.items.size() == 0) {
                AppUtils.showToast(mainActivity.getApplicationContext(), R.string.noSelectedChannel);
            } else {
                mainActivity.mediaService.next();
            }
        }
    }
    
}
