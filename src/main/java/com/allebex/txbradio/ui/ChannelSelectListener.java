/*
 * Handles a tap on a grid item by passing the chosen item and the channel name back to the
 * activity that opened the popup, then closing the popup.
 */
package com.allebex.txbradio.ui;

import android.app.Activity;
import android.content.Intent;

/**
 * 选择频道的回调事件
 * 
 */
class ChannelSelectListener implements ItemClickCallback {
    
    final ChannelPageFragment fragment;
    
    ChannelSelectListener(ChannelPageFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent();
        // position indexes fragment.mediaList, the same list the grid shows.
        intent.putExtra("mediaInfo", fragment.mediaList.get(position));
        intent.putExtra("type", fragment.channel.getName());
        fragment.getActivity().setResult(Activity.RESULT_CANCELED, intent);
        fragment.getActivity().finish();
    }
    
}
