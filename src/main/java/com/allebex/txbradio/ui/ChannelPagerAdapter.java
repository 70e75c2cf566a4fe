package com.allebex.txbradio.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.n;
import android.support.v4.app.u;
import android.view.ViewGroup;

import com.allebex.txbradio.model.Channel;

/**
 * 频道页面适配器
 * 
 */
class ChannelPagerAdapter extends u {
    
    final PopupChannelActivity popupActivity;
    private Channel channel;
    
    public ChannelPagerAdapter(PopupChannelActivity popupActivity, n fm, Channel channel) {
        super(fm);
        this.popupActivity = popupActivity;
        this.channel = channel;
    }
    
    /**
     * Each position gets a new fragment for the same channel, with the position as its zero-based
     * page.
     */
    @Override
    public Fragment a(int position) {
        return ChannelPageFragment.newInstance(channel, position);
    }
    
    @Override
    public void a(ViewGroup container, int position, Object object) {
        super.a(container, position, object);
    }
    
    /**
     * The page count is read live from the activity, so it must be set before the pager asks for
     * it.
     */
    @Override
    public int b() {
        return popupActivity.pageCount;
    }
    
}
