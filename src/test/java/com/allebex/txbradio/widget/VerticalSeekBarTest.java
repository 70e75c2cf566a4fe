/*
 * Robolectric tests of VerticalSeekBar laid out 24 by 160 pixels with max 100: arrow keys step by
 * a twentieth of max and refuse to move past either end, and a tap maps its height on the bar to
 * progress, reported as coming from the user.
 */
package com.allebex.txbradio.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VerticalSeekBarTest {

    private VerticalSeekBar bar;

    @Before
    public void setUp() {
        bar = new VerticalSeekBar(RuntimeEnvironment.getApplication());
        bar.layout(0, 0, 24, 160);
        bar.setMax(100);
    }

    private boolean key(int code) {
        // Returns whether the bar handled the key.
        return bar.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    private void touch(float y) {
        long now = SystemClock.uptimeMillis();
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y, 0));
    }

    @Test
    public void keysStepByATwentiethOfMaxWithinTheEnds() {
        // 100 / 20 gives the key step of 5.
        assertEquals(5, bar.getKeyProgressIncrement());
        // At 0, left cannot move and returns false; right moves to 5.
        assertFalse(key(KeyEvent.KEYCODE_DPAD_LEFT));
        assertTrue(key(KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(5, bar.getProgress());
        bar.setProgress(100);
        // At 100, right is refused and left drops to 95.
        assertFalse(key(KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(key(KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(95, bar.getProgress());
    }

    @Test
    public void touchBelowTheTrackGivesZeroAndAboveGivesMax() {
        boolean[] fromUser = {false};
        bar.setOnSeekBarChangeListener(new VerticalSeekBarListener() {
            public void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean user) {
                fromUser[0] = user;
            }
            public void onStartTrackingTouch(VerticalSeekBar seekBar) {}
            public void onStopTrackingTouch(VerticalSeekBar seekBar) {}
        });
        // A tap above the top clamps to max, and the listener sees it as from the user.
        touch(-10);
        assertEquals(100, bar.getProgress());
        assertTrue(fromUser[0]);
        touch(400);
        assertEquals(0, bar.getProgress());
        // y=40 leaves 120 of the 160 pixels below the tap, three quarters of the bar, so progress
        // 75.
        touch(40);
        assertEquals(75, bar.getProgress());
    }
}
