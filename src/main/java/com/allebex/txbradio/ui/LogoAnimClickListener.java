/*
 * On a logo tap, starts the idle animation, moves the background index forward with wrap-around
 * and schedules LogoAnimRunnable one second later to stop the animation and apply the new
 * background.
 */
package com.allebex.txbradio.ui;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

/**
 * logo动画点击事件
 * 
 */
class LogoAnimClickListener implements View.OnClickListener {
    
    final MainActivity mainActivity;
    
    LogoAnimClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
    
    @Override
    public void onClick(View v) {
        if (mainActivity.idleAnimation == null) {
            mainActivity.idleAnimation = (AnimationDrawable) mainActivity.bgLine.getDrawable();
        }
        mainActivity.idleAnimation.start();
        mainActivity.bgIndex++;
        
        // With three backgrounds the index cycles 0, 1, 2, 0.
        if (mainActivity.bgIndex >= mainActivity.backgrounds.length) {
            mainActivity.bgIndex = 0;
        }
        
        mainActivity.handler.postDelayed(new LogoAnimRunnable(this), 1000);
    }
    
}
