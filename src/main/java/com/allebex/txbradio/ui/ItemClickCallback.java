/*
 * Callback through which grid cells report the position of a tapped item.
 */
package com.allebex.txbradio.ui;

/**
 * 频道页面中GridView中的表格视图项的自定义点击事件接口
 * 
 */
public interface ItemClickCallback {
    
    public void onItemClick(int position);
}
