/*
 * Moves the popup pager one page back, never below page 0, and shows the page number one-based.
 */
package com.allebex.txbradio.ui;

import android.view.View;

/**
 * 上一页点击事件监听器
 * 
 */
class PrevPageClickListener implements View.OnClickListener {
    
    final PopupChannelActivity popupActivity;
    
    PrevPageClickListener(PopupChannelActivity popupActivity) {
        this.popupActivity = popupActivity;
    }
    
    @Override
    public void onClick(View v) {
        if (popupActivity.pager != null) {
            // From page 2 this gives 1, and from page 1 or 0 it gives 0.
            popupActivity.currentPage = popupActivity.currentPage - 1 > 0 ? popupActivity.currentPage - 1 : 0;
            popupActivity.pager.setCurrentItem(popupActivity.currentPage);
            popupActivity.updatePageText(popupActivity.currentPage + 1);
        }
    }
    
}
