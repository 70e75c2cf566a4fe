/*
 * Receives the bound playback service: on connect it takes the service from the MediaBinder and
 * marks MainActivity as bound; on disconnect only the bound flag is cleared, so mediaService keeps
 * its last value.
 */
package com.allebex.txbradio.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.allebex.txbradio.service.MediaBinder;

/**
 * 音频播放服务连接类
 * 
 */
class PlayerServiceConnection implements ServiceConnection {
    
    final MainActivity mainActivity;
    
    PlayerServiceConnection(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
    
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        MediaBinder binder = (MediaBinder) service;
        mainActivity.mediaService = binder.getService();
        mainActivity.bound = true;
    }
    
    @Override
    public void onServiceDisconnected(ComponentName name) {
        mainActivity.bound = false;
    }
    
}
