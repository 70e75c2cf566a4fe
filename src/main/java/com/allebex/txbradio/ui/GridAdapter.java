/*
 * Binds the fragment's mediaList to grid cells with a rounded image and a title, marking the cell
 * whose item is AppState.selectedMedia. The list is read from the fragment on every call rather
 * than copied, so replacing fragment.mediaList and calling notifyDataSetChanged is how new data
 * reaches the grid. Each cell gets a GridItemClickListener that forwards taps to
 * itemClickListener.
 */
package com.allebex.txbradio.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.allebex.txbradio.AppState;
import com.allebex.txbradio.R;
import com.allebex.txbradio.model.MediaInfo;

/**
 * 频道页面中GridView的适配器类
 * 
 */
public class GridAdapter extends BaseAdapter {
    
    final ChannelPageFragment fragment;
    private Context context;
    /**
     * Shared by all cells: white placeholder while loading, memory and disk caching, EXIF
     * orientation, RGB_565 bitmaps at 2 bytes per pixel instead of 4, and corners rounded with
     * radius 8.
     */
    DisplayImageOptions imageOptions;
    /**
     * Receives the position of a tapped cell; ChannelPageFragment sets it to a
     * ChannelSelectListener.
     */
    ItemClickCallback itemClickListener;
    
    public GridAdapter(ChannelPageFragment fragment, Context context) {
        super();
        this.fragment = fragment;
        this.context = context;
        imageOptions = new Builder().showImageOnLoading(R.color.white).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new RoundedBitmapDisplayer(8)).build();
    }
    
    public void setOnItemClickListener(ItemClickCallback listener) {
        this.itemClickListener = listener;
    }
    
    @Override
    public int getCount() {
        return fragment.mediaList != null ? fragment.mediaList.size() : 0;
    }
    
    @Override
    public Object getItem(int position) {
        return fragment.mediaList != null ? fragment.mediaList.get(position) : null;
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder holder;
        // A new cell inflates the layout and keeps its views in a GridViewHolder tag; a recycled
        // cell reuses that holder, so findViewById runs once per cell view.
        if (convertView == null) {
            holder = new GridViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview_channel, null);
            holder.iconLayout = (FrameLayout) convertView.findViewById(R.id.fItemIconLayout);
            holder.iconView = (ImageView) convertView.findViewById(R.id.fItemIcon);
            holder.titleView = (TextView) convertView.findViewById(R.id.fItemTitle);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        
        MediaInfo mediaInfo = fragment.mediaList.get(position);
        // Identity comparison: the cell is highlighted only when it holds the very MediaInfo
        // object stored in AppState.selectedMedia, not an equal copy.
        if (mediaInfo == AppState.selectedMedia) {
            holder.iconLayout.setBackgroundResource(R.drawable.item_icon_bg_selected);
        } else {
            holder.iconLayout.setBackgroundResource(R.drawable.item_icon_bg_normal);
        }
        
        ImageLoader.getInstance().displayImage(mediaInfo.getPic(), holder.iconView, imageOptions);
        holder.titleView.setText(mediaInfo.getTitle());
        
        // A new listener is attached on every bind so that a recycled cell reports its current
        // position and item.
        convertView.setOnClickListener(new GridItemClickListener(this, position, mediaInfo));
        
        return convertView;
    }
    
}
