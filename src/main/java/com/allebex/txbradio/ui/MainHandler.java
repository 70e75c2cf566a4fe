/*
 * Drives the main screen's load chain from codes the callbacks post: 0 from ChannelListCallback
 * picks a random channel and loads its page, 6 from ChannelMediaCallback picks a random item from
 * that cached page and loads its radio, and 3 from MediaListCallback gives the parsed items to the
 * playback service and plays the first. Every other code handled here shows the same load error
 * toast. AppUtils.hideLoading runs before any code is looked at.
 */
package com.allebex.txbradio.ui;

import android.os.Handler;
import android.os.Message;

import com.allebex.txbradio.AppState;
import com.allebex.txbradio.R;
import com.allebex.txbradio.media.Media;
import com.allebex.txbradio.model.MediaInfo;
import com.allebex.txbradio.util.AppUtils;

import java.util.ArrayList;
import java.util.Random;

/**
 * 主页面数据加载完成后的处理器
 * 
 */
class MainHandler extends Handler {
    
    final MainActivity mainActivity;
    
    MainHandler(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        AppUtils.hideLoading();
        
        switch (msg.what) {
        //加载频道列表成功
            case 0:
                if (AppState.channels.size() > 0) {
                    // nextInt(size) returns 0 to size - 1, so with 4 channels any index from 0 to
                    // 3 may be chosen; the index is mirrored into AppState.channelIndex.
                    mainActivity.index = new Random().nextInt(AppState.channels.size());
                    AppState.channelIndex = mainActivity.index;
                    mainActivity.channel = AppState.channels.get(mainActivity.index);
                    mainActivity.loadChannelPage(mainActivity.channel);
                } else {
                    AppUtils.showToast(mainActivity.getApplicationContext(), R.string.load_channel_error);
                }
                break;
            
            case 1:
            case 2:
                AppUtils.showToast(mainActivity.getApplicationContext(), R.string.load_channel_error);
                break;
            
            case 3:
                // The service is not there before it connects, nor after the screen is destroyed.
                if (mainActivity.mediaService == null) {
                    break;
                }
                if (mainActivity.items != null && mainActivity.items.size() > 0) {
                    // Playback starts at the first parsed item, not at a random one as for
                    // channels and page items.
                    mainActivity.mediaService.setPlaylist(mainActivity.items);
                    mainActivity.mediaService.play((Media) mainActivity.items.get(0));
                } else {
                    AppUtils.showToast(mainActivity.getApplicationContext(), R.string.load_channel_error);
                }
                break;
            
            case 4:
            case 5:
                AppUtils.showToast(mainActivity.getApplicationContext(), R.string.load_channel_error);
                break;
            
            case 6:
                // The page is read back from AppState.pageCache with the key formatKey builds from
                // the current channel and page, the same call ChannelMediaCallback used to store
                // it.
                if (AppState.pageCache.size() > 0) {
                    mainActivity.channelItems = (ArrayList<MediaInfo>) AppState.pageCache.get(mainActivity.formatKey(mainActivity.channel.getId(), mainActivity.page));
                    // An empty or missing page stops here without a toast.
                    if (mainActivity.channelItems == null || mainActivity.channelItems.size() == 0) {
                        break;
                    }
                    mainActivity.itemIndex = new Random().nextInt(mainActivity.channelItems.size());
                    mainActivity.mediaInfo = (MediaInfo) mainActivity.channelItems.get(mainActivity.itemIndex);
                    // Storing the pick in AppState.selectedMedia makes GridAdapter highlight it
                    // when the popup grid is shown.
                    AppState.selectedMedia = mainActivity.mediaInfo;
                    
                    mainActivity.typeText.setText(mainActivity.channel.getName());
                    mainActivity.titleText.setText(mainActivity.mediaInfo.getTitle());
                    mainActivity.loadRadio(mainActivity.mediaInfo.getId());
                }
                break;
            
            case 7:
            case 8:
                AppUtils.showToast(mainActivity.getApplicationContext(), R.string.load_channel_error);
                break;
        }
    }
    
}
