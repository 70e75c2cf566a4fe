/*
 * Runs one second after a logo tap to stop the idle animation and set the main container's
 * background to the entry bgIndex selects.
 */
package com.allebex.txbradio.ui;

/**
 * logo点击动画执行
 * 
 */
class LogoAnimRunnable implements Runnable {
    
    final LogoAnimClickListener clickListener;
    
    LogoAnimRunnable(LogoAnimClickListener clickListener) {
        this.clickListener = clickListener;
    }
    
    @Override
    public void run() {
        clickListener.mainActivity.idleAnimation.stop();
        clickListener.mainActivity.mainContainer.setBackgroundResource(clickListener.mainActivity.backgrounds[clickListener.mainActivity.bgIndex]);
    }
    
}
