/*
 * Toggles mute on the music stream: muting sets the volume to 0, unmuting restores defaultVolume,
 * which VolumeSeekListener keeps at the last slider value, and the button icon follows enabled.
 */
package com.allebex.txbradio.ui;

import android.media.AudioManager;
import android.view.View;

import com.allebex.txbradio.R;

/**
 * 静音按钮点击事件监听器
 * 
 */
class MuteClickListener implements View.OnClickListener {
    
    final MainActivity mainActivity;
    
    MuteClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
    
    @Override
    public void onClick(View v) {
        if (mainActivity.enabled) {
            mainActivity.soundButton.setImageResource(R.drawable.main_voice_off);
            // Flags 0 asks the system to show no volume UI and play no sound for the change.
            mainActivity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            mainActivity.enabled = false;
        } else {
            mainActivity.soundButton.setImageResource(R.drawable.main_voice_on);
            mainActivity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mainActivity.defaultVolume, 0);
            mainActivity.enabled = true;
        }
    }
    
}
