package com.allebex.txbradio.ui;

import android.support.v4.view.bn;

/**
 * 频道页面翻页监听器
 * 
 */
class PageChangeListener implements bn {
    
    final PopupChannelActivity popupActivity;
    
    PageChangeListener(PopupChannelActivity popupActivity) {
        this.popupActivity = popupActivity;
    }
    
    /**
     * Position is zero-based; the page label shows it one-based.
     */
    @Override
    public void a(int position) {
        popupActivity.updatePageText(position + 1);
    }
    
    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
        
    }
    
    @Override
    public void b(int state) {
        
    }
    
}
