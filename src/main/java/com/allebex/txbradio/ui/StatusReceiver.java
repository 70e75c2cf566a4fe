/*
 * Shows playback status broadcasts on the main screen's pilot lamp: status 3 turns it on, any
 * other value turns it off, and -4 also shows the network connection toast.
 */
package com.allebex.txbradio.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.allebex.txbradio.R;
import com.allebex.txbradio.util.AppUtils;

/**
 * 状态广播接收器
 * 
 */
class StatusReceiver extends BroadcastReceiver {
    
    final MainActivity mainActivity;
    
    StatusReceiver(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent without a status extra reads as 0 and turns the lamp off.
        int status = intent.getIntExtra("status", 0);
        if (status == 3) {
            mainActivity.pilotLamp.setImageResource(R.drawable.icon_pilot_lamp_on);
        } else {
            mainActivity.pilotLamp.setImageResource(R.drawable.icon_pilot_lamp_off);
            if (status == -4) {
                //提示网络连接异常，请检查网络
                AppUtils.showToast(context, R.string.network_noconnect);
            }
        }
    }
}
