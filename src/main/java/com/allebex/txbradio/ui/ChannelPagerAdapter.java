/*
 * Supplies the popup's ViewPager with one ChannelPageFragment per page of a single channel, with
 * the page count read from PopupChannelActivity.pageCount on each call.
 */
package com.allebex.txbradio.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.allebex.txbradio.model.Channel;

/**
 * 频道页面适配器
 * 
 */
class ChannelPagerAdapter extends FragmentStatePagerAdapter {
    
    final PopupChannelActivity popupActivity;
    private Channel channel;
    
    public ChannelPagerAdapter(PopupChannelActivity popupActivity, FragmentManager fm, Channel channel) {
        super(fm);
        this.popupActivity = popupActivity;
        this.channel = channel;
    }
    
    @Override
    public Fragment getItem(int position) {
        // A fresh fragment is built from the channel and position; as a state pager adapter drops
        // pages far from the current one, rebuilt pages get their items back from
        // AppState.pageCache.
        return ChannelPageFragment.newInstance(channel, position);
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
    
    @Override
    public int getCount() {
        return popupActivity.pageCount;
    }
    
}
