/*
 * Switches a ChannelPageFragment's container between content and error by the code
 * PageDataCallback posts: 0 for a loaded page, 1 or 2 for a failure.
 */
package com.allebex.txbradio.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 频道页面处理器
 * 
 */
class PageHandler extends Handler {
    
    final ChannelPageFragment fragment;
    
    PageHandler(ChannelPageFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                fragment.loadableContainer.showContent();
                if (fragment.mediaList != null) {
                    // gridAdapter is set here because refreshContent creates it before it starts
                    // any request.
                    fragment.gridAdapter.notifyDataSetChanged();
                }
                break;
            
            case 1:
            case 2:
                fragment.loadableContainer.showError();
                break;
        }
    }
    
}
