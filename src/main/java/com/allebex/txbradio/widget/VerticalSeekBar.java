/*
 * Vertical seek bar that reports drag start, drag end and every progress change to one optional
 * listener. It does this by overriding the tracking and position hooks of its base class. Each
 * hook lets the base class act first, then notifies the listener.
 */
package com.allebex.txbradio.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.allebex.txbradio.R;

public class VerticalSeekBar extends BaseVerticalSeekBar {

    private VerticalSeekBarListener listener;

    public VerticalSeekBar(Context context) {
        this(context, null);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        // Without an explicit style, the VerticalSeekBar style resource supplies the default
        // attributes.
        this(context, attrs, R.style.VerticalSeekBar);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    void startTracking() {
        super.startTracking();
        if (listener != null) {
            listener.onStartTrackingTouch(this);
        }
    }

    @Override
    void setVisualPosition(float position, boolean fromUser) {
        super.setVisualPosition(position, fromUser);
        if (listener != null) {
            // The listener runs after the thumb has moved and receives the progress value read
            // back from the bar.
            listener.onProgressChanged(this, getProgress(), fromUser);
        }
    }

    @Override
    void stopTracking() {
        super.stopTracking();
        if (listener != null) {
            listener.onStopTrackingTouch(this);
        }
    }

    public void setOnSeekBarChangeListener(VerticalSeekBarListener l) {
        // Replaces any earlier listener; null turns notifications off.
        listener = l;
    }
}
