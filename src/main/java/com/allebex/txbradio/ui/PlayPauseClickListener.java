/*
 * Toggles playback using the icon animation's running state as the play/pause flag: a running
 * animation means playing, so a tap stops it and pauses the service, otherwise the tap starts it
 * and resumes.
 */
package com.allebex.txbradio.ui;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

/**
 * 播放-暂停事件监听器
 * 
 */
class PlayPauseClickListener implements View.OnClickListener {
    
    final MainActivity mainActivity;
    
    PlayPauseClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
    
    @Override
    public void onClick(View v) {
        if (mainActivity.radishAnimation == null) {
            // The drawable is fetched on the first tap and kept in MainActivity.
            mainActivity.radishAnimation = (AnimationDrawable) mainActivity.radishIcon.getDrawable();
        }
        
        if (mainActivity.radishAnimation.isRunning()) {
            mainActivity.radishAnimation.stop();
            //----pause
            mainActivity.mediaService.pause();
        } else {
            mainActivity.radishAnimation.start();
            //----play
            mainActivity.mediaService.resume();
        }
    }
    
}
