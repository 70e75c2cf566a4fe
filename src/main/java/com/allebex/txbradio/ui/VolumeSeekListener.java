/*
 * Applies the vertical volume slider to the music stream and keeps the mute button in line with
 * it: progress 0 shows the off icon and clears enabled, and any other value shows the on icon and
 * sets it.
 */
package com.allebex.txbradio.ui;

import android.media.AudioManager;

import com.allebex.txbradio.R;
import com.allebex.txbradio.widget.VerticalSeekBar;
import com.allebex.txbradio.widget.VerticalSeekBarListener;

/**
 * 音量调节事件监听器
 * 
 */
class VolumeSeekListener implements VerticalSeekBarListener {
    
    final MainActivity mainActivity;
    
    VolumeSeekListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
    
    @Override
    public void onStartTrackingTouch(VerticalSeekBar seekBar) {}
    
    @Override
    public void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser) {
        // Saving the value as defaultVolume makes MuteClickListener restore this level on unmute;
        // sliding to 0 also saves 0.
        mainActivity.defaultVolume = progress;
        mainActivity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        mainActivity.volumeBar.setProgress(progress);
        
        if (progress == 0) {
            mainActivity.soundButton.setImageResource(R.drawable.main_voice_off);
            if (mainActivity.enabled) {
                mainActivity.enabled = false;
            }
        } else {
            mainActivity.soundButton.setImageResource(R.drawable.main_voice_on);
            if (!mainActivity.enabled) {
                mainActivity.enabled = true;
            }
        }
    }
    
    @Override
    public void onStopTrackingTouch(VerticalSeekBar seekBar) {}
    
}
