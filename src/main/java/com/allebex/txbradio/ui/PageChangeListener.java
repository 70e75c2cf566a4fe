/*
 * Keeps PopupChannelActivity.currentPage in step with swipes and shows the label as position + 1,
 * so the first page reads 1; scroll progress and scroll state changes are ignored.
 */
package com.allebex.txbradio.ui;

import android.support.v4.view.ViewPager;

/**
 * 频道页面翻页监听器
 * 
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    
    final PopupChannelActivity popupActivity;
    
    PageChangeListener(PopupChannelActivity popupActivity) {
        this.popupActivity = popupActivity;
    }
    
    @Override
    public void onPageSelected(int position) {
        popupActivity.currentPage = position;
        popupActivity.updatePageText(position + 1);
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {
        
    }
    
}
