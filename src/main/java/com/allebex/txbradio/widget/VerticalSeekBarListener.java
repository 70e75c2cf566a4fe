/*
 * Callbacks a VerticalSeekBar sends on progress change and at the start and end of each drag.
 */
package com.allebex.txbradio.widget;

public interface VerticalSeekBarListener {
    void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser);
    void onStartTrackingTouch(VerticalSeekBar seekBar);
    void onStopTrackingTouch(VerticalSeekBar seekBar);
}
