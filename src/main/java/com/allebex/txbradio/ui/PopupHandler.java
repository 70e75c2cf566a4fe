/*
 * Handles the popup's channel loading result: 0 builds the channel views, and 1 or 2 shows the
 * load error toast.
 */
package com.allebex.txbradio.ui;

import android.os.Handler;
import android.os.Message;

import com.allebex.txbradio.R;
import com.allebex.txbradio.util.AppUtils;

/**
 * 频道弹层加载完对应频道页面后的操作
 * 
 */
class PopupHandler extends Handler {
    
    final PopupChannelActivity popupActivity;
    
    PopupHandler(PopupChannelActivity popupActivity) {
        this.popupActivity = popupActivity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Called before the switch, so it also runs for codes the switch does not handle.
        AppUtils.hideLoading();
        switch (msg.what) {
        //数据加载成功处理
            case 0:
                popupActivity.buildChannelViews();
                break;
            
            case 1:
            case 2:
                AppUtils.showToast(popupActivity.getApplicationContext(), R.string.load_channel_error);
                break;
        }
    }
    
}
