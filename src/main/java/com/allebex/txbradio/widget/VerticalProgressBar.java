/*
 * Custom view that draws a level-based progress drawable turned a quarter turn, so its fill grows
 * from the bottom edge upward. Progress is clamped into 0..max and turned into a fraction, which
 * is pushed to the drawable as a level out of 10000 before the view is invalidated; onDraw then
 * rotates the canvas and paints the drawable. Progress and max are read and written under the
 * instance lock.
 */
package com.allebex.txbradio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.allebex.txbradio.R;

/**
 * A progress bar drawn rotated by -90 degrees, so it fills from the bottom up.
 */
public class VerticalProgressBar extends View {

    private int progress;
    private int max = 100;
    private Drawable progressDrawable;

    int minWidth = 24;
    int maxWidth = 48;
    int minHeight = 24;
    int maxHeight = 48;

    public VerticalProgressBar(Context context) {
        super(context);
    }

    public VerticalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor reads the styled attributes; max is set before progress so the initial
     * progress is clamped against the final max.
     */
    public VerticalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressBar, defStyleAttr, 0);
        progressDrawable = a.getDrawable(R.styleable.ProgressBar_android_progressDrawable);
        if (progressDrawable != null) {
            // The callback together with verifyDrawable lets the drawable ask this view to redraw.
            progressDrawable.setCallback(this);
        }
        setMax(a.getInt(R.styleable.ProgressBar_android_max, max));
        setProgress(a.getInt(R.styleable.ProgressBar_android_progress, 0));
        a.recycle();
    }

    public synchronized int getProgress() {
        return progress;
    }

    public synchronized int getMax() {
        return max;
    }

    public Drawable getProgressDrawable() {
        return progressDrawable;
    }

    public synchronized void setMax(int max) {
        // A negative max becomes 0, and progress above the new max is pulled down; with max 0 the
        // drawn fraction is 0 rather than a division by zero.
        this.max = Math.max(max, 0);
        if (progress > this.max) {
            progress = this.max;
        }
        setVisualPosition(this.max > 0 ? (float) progress / this.max : 0, false);
    }

    public synchronized void setProgress(int progress) {
        avancedSetProgress(progress, false);
    }

    /**
     * Clamps to 0..max; only a change moves the drawn position.
     */
    synchronized void avancedSetProgress(int progress, boolean fromUser) {
        progress = Math.max(0, Math.min(progress, max));
        if (progress != this.progress) {
            this.progress = progress;
            setVisualPosition(max > 0 ? (float) progress / max : 0, fromUser);
        }
    }

    void setVisualPosition(float position, boolean fromUser) {
        if (progressDrawable != null) {
            // Drawable levels run 0..10000, so progress 30 of max 100 gives level 3000.
            progressDrawable.setLevel((int) (position * 10000));
        }
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progressDrawable != null) {
            canvas.save();
            canvas.rotate(-90);
            // After the -90 rotation this moves the origin to the bottom-left corner inside the
            // padding, so the drawable's width runs up the view.
            canvas.translate(-(getHeight() - getPaddingBottom()), getPaddingLeft());
            progressDrawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == progressDrawable || super.verifyDrawable(who);
    }
}
