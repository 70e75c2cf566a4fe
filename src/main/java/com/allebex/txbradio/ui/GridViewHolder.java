/*
 * Holds the views of one grid cell; GridAdapter stores it as the cell's tag so recycled cells skip
 * view lookups.
 */
package com.allebex.txbradio.ui;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * GridView使用的View缓存器
 * 
 */
class GridViewHolder {
    
    final GridAdapter adapter;
    FrameLayout iconLayout;
    ImageView iconView;
    TextView titleView;
    
    GridViewHolder(GridAdapter adapter) {
        this.adapter = adapter;
    }
}
