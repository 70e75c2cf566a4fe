/*
 * Reports a grid cell tap to the adapter's ItemClickCallback and records the fragment's page and
 * the item as the current selection in AppState.
 */
package com.allebex.txbradio.ui;

import android.view.View;

import com.allebex.txbradio.AppState;
import com.allebex.txbradio.model.MediaInfo;

/**
 * 频道页面中GridView中的表格视图项的点击事件监听器
 * 
 */
class GridItemClickListener implements View.OnClickListener {
    
    final GridAdapter adapter;
    private final int position;
    private final MediaInfo item;
    
    GridItemClickListener(GridAdapter adapter, int position, MediaInfo item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }
    
    @Override
    public void onClick(View v) {
        //满足回调条件
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(position);
            AppState.pageIndex = adapter.fragment.page;
            AppState.selectedMedia = item;
        }
    }
}
