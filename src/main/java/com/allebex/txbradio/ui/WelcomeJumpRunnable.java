/*
 * Leaves the welcome screen for MainActivity and finishes the welcome activity, so Back does not
 * return to it.
 */
package com.allebex.txbradio.ui;

import android.content.Intent;

/**
 * 欢迎页跳转动作实现
 * 
 */
class WelcomeJumpRunnable implements Runnable {
    
    final WelcomeActivity welcomeActivity;
    
    WelcomeJumpRunnable(WelcomeActivity welcomeActivity) {
        this.welcomeActivity = welcomeActivity;
    }
    
    @Override
    public void run() {
        Intent intent = new Intent(welcomeActivity.context, MainActivity.class);
        welcomeActivity.startActivity(intent);
        welcomeActivity.finish();
    }
    
}
