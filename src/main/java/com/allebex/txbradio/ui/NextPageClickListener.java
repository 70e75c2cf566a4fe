/*
 * Moves the popup pager one page forward and shows the page label one-based.
 */
package com.allebex.txbradio.ui;

import android.view.View;

/**
 * 下一页点击事件监听器
 * 
 */
class NextPageClickListener implements View.OnClickListener {
    
    final PopupChannelActivity popupActivity;
    
    NextPageClickListener(PopupChannelActivity popupActivity) {
        this.popupActivity = popupActivity;
    }
    
    @Override
    public void onClick(View v) {
        if (popupActivity.pager != null) {
            // Clamps at the last page: with pageCount 3, page 1 goes to 2 and page 2 stays at 2;
            // with pageCount 0 the result is 0.
            popupActivity.currentPage = popupActivity.currentPage + 1 < popupActivity.pageCount ? popupActivity.currentPage + 1 : Math.max(popupActivity.pageCount - 1, 0);
            popupActivity.pager.setCurrentItem(popupActivity.currentPage);
            popupActivity.updatePageText(popupActivity.currentPage + 1);
        }
    }
    
}
