/*
 * Vertical seek bar that adds a draggable thumb, touch and D-pad input, and disabled-state alpha
 * to VerticalProgressBar. Drawables are laid out in rotated coordinates, where x runs along the
 * view's height and y across its width. onDraw rotates the canvas to match. Touch and key input go
 * through avancedSetProgress, and the thumb is moved in setVisualPosition. Subclasses hook
 * startTracking, stopTracking and setVisualPosition to report drags and progress changes.
 */
package com.allebex.txbradio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.allebex.txbradio.R;

public abstract class BaseVerticalSeekBar extends VerticalProgressBar {

    private Drawable thumb;
    /**
     * Shift of the thumb along the track; setThumb resets it to half the thumb's intrinsic width,
     * which centers the thumb on the track ends at 0 and at max.
     */
    private int thumbOffset;

    private float disabledAlpha;
    private int keyProgressIncrement;

    private int touchSlop;
    private float touchDownX;
    private boolean isDragging;
    /**
     * When false, onTouchEvent ignores all touches while keys still work.
     */
    boolean touchEnabled;
    /**
     * Added to the raw progress value computed from a touch, but only when the touch falls inside
     * the padded track.
     */
    float touchBias;

    public BaseVerticalSeekBar(Context context) {
        super(context);
        touchEnabled = true;
        keyProgressIncrement = 1;
    }

    public BaseVerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchEnabled = true;
        keyProgressIncrement = 1;
    }

    public BaseVerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchEnabled = true;
        keyProgressIncrement = 1;

        // Only this constructor reads the thumb, thumb offset, disabled alpha and touch slop; the
        // other two leave the thumb null and touchSlop and disabledAlpha at 0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SeekBar, defStyleAttr, 0);
        setThumb(a.getDrawable(R.styleable.SeekBar_android_thumb));
        setThumbOffset(a.getDimensionPixelOffset(R.styleable.SeekBar_android_thumbOffset, getThumbOffset()));
        a.recycle();

        disabledAlpha = 0.5F;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * @param width    布局宽度，非实际绘制宽度
     */
    private void layoutDrawables(int width, int height) {
        // The view width is the thickness across the track and the view height is the length along
        // it. The thinner of thumb and track is centered on the thicker one.
        final Drawable p = getProgressDrawable();
        final Drawable t = thumb;

        int thumbHeight = t == null ? 0 : t.getIntrinsicHeight();
        int trackHeight = Math.min(maxHeight, width - getPaddingLeft() - getPaddingRight());
        final int max = getMax();
        // Fraction of the track that is filled, for example progress 30 of max 100 gives 0.3; a
        // max of 0 or less gives 0.
        float scale = max > 0 ? (float) getProgress() / max : 0;

        if (thumbHeight > trackHeight) { // 如果thumb高度大于progress高度，则先确定thumb位置
            if (t != null) {
                positionDrawable(height, t, scale, 0);
            }
            // For example, a 30 px thumb on a 10 px track gives offset 10, so the track is inset
            // 10 px on each side while the thumb sits at cross offset 0.
            final int offset = (thumbHeight - trackHeight) / 2;
            if (p != null) {
                p.setBounds(0, offset, height - getPaddingBottom() - getPaddingTop(),
                        width - getPaddingRight() - offset - getPaddingLeft());
            }
        } else {
            if (p != null) {
                p.setBounds(0, 0, height - getPaddingBottom() - getPaddingTop(),
                        width - getPaddingRight() - getPaddingLeft());
            }
            // The thumb is centered in the thicker track, for example a 20 px track and 8 px thumb
            // give offset 6.
            final int offset = (trackHeight - thumbHeight) / 2;
            if (t != null) {
                positionDrawable(height, t, scale, offset);
            }
        }
    }

    /**
     * @param width 视图高度，即旋转后的绘制宽度
     */
    private void positionDrawable(int width, Drawable d, float scale, int offset) {
        final int available = width - getPaddingTop() - getPaddingBottom();
        final int w = d.getIntrinsicWidth();
        final int h = d.getIntrinsicHeight();

        // Start position along the track. With available 200, thumb width 20, thumbOffset 10 and
        // scale 0.5, this gives (200 - 20 + 20) * 0.5 = 100.
        int start = (int) ((available - w + thumbOffset * 2) * scale);
        int top, bottom;
        // Integer.MIN_VALUE means keep the current cross-axis bounds, so only the position along
        // the track changes.
        if (offset == Integer.MIN_VALUE) {
            final Rect oldBounds = d.getBounds();
            top = oldBounds.top;
            bottom = oldBounds.bottom;
        } else {
            top = offset;
            bottom = top + h;
        }
        d.setBounds(start, top, start + w, bottom);
    }

    void onKeyChanged() {}

    @Override
    void setVisualPosition(float position, boolean fromUser) {
        super.setVisualPosition(position, fromUser);
        final Drawable t = thumb;
        if (t != null) {
            // Passes the current view height as the track length, and position as the fill
            // fraction, without changing the thumb's cross-axis placement.
            positionDrawable(getHeight(), t, position, Integer.MIN_VALUE);
            invalidate();
        }
    }

    private void updateProgressFromTouch(MotionEvent event) {
        float touchBias = 0;
        float progress = 0;
        final int height = getHeight();
        final int available = height - getPaddingTop() - getPaddingBottom();
        final int y = (int) event.getY();
        // Touches below the bottom padding pin progress to 0 and touches above the top padding pin
        // it to 1; touchBias is applied only between them.
        if (y > height - getPaddingBottom()) {
            progress = 0;
        } else if (y < getPaddingTop()) {
            progress = 1;
        } else {
            // Measured upward from the bottom padding edge. For example, height 220, paddings 10,
            // y 60 gives (220 - 10 - 60) / 200 = 0.75, so max 100 gives 75 plus touchBias.
            progress = (float) (height - getPaddingBottom() - y) / available;
            touchBias = this.touchBias;
        }
        final int max = getMax();
        // The cast truncates toward zero.
        avancedSetProgress((int) (progress * max + touchBias), true);
    }

    private void disallowParentIntercept() {
        if (getParent() != null) {
            // Stops an enclosing scroll container from taking over the gesture once dragging has
            // begun.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    void startTracking() {
        isDragging = true;
    }

    void stopTracking() {
        isDragging = false;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        final Drawable progressDrawable = getProgressDrawable();
        if (progressDrawable != null) {
            // Disabled bars draw the track at 255 * disabledAlpha, which is 127 for the 0.5 set in
            // the styled constructor.
            final int alpha = isEnabled() ? 255 : (int)(255 * disabledAlpha);
            progressDrawable.setAlpha(alpha);
        }
        if (thumb != null && thumb.isStateful()) {
            int[] stateSet = getDrawableState();
            thumb.setState(stateSet);
        }
    }

    public int getKeyProgressIncrement() {
        return keyProgressIncrement;
    }

    public Drawable getThumb() {
        return thumb;
    }

    public int getThumbOffset() {
        return thumbOffset;
    }

    @Override 
    protected synchronized void onDraw(Canvas canvas) { 
        super.onDraw(canvas);
        if (thumb != null) {
            canvas.save();
            // After rotating by -90 degrees the x axis points up the view. The translation puts
            // the origin thumbOffset below the bottom padding edge and paddingLeft in from the
            // left. This matches the thumb bounds that positionDrawable computes.
            canvas.rotate(-90);
            canvas.translate(-(getHeight() - getPaddingBottom() + thumbOffset), getPaddingLeft());
            thumb.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isEnabled()) {
            int progress = getProgress();
            switch (keyCode) {
                // The left and right D-pad keys step progress down and up by keyProgressIncrement.
                // At either end the key falls through to the superclass.
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (progress > 0) {
                        avancedSetProgress(progress - keyProgressIncrement, true);
                        onKeyChanged();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (progress < getMax()) {
                        avancedSetProgress(progress + keyProgressIncrement, true);
                        onKeyChanged();
                        return true;
                    }
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        final Drawable progressDrawable = getProgressDrawable();
        final int thumbHeight = thumb == null ? 0 : thumb.getIntrinsicHeight();
        if (progressDrawable != null) {
            // The drawable's intrinsic height is its thickness, which sets the view width. Its
            // intrinsic width is its length, which sets the view height, clamped by the min and
            // max limits.
            final int thickness = Math.max(minHeight, Math.min(maxHeight, progressDrawable.getIntrinsicHeight()));
            height = Math.max(minWidth, Math.min(maxWidth, progressDrawable.getIntrinsicWidth()));
            width = Math.max(thumbHeight, thickness);
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        width = resolveSize(width, widthMeasureSpec);
        height = resolveSize(height, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Bounds depend on size, so both drawables are laid out again on every size change.
        layoutDrawables(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !isEnabled()) {
            // Returning false lets the event pass to other views while touch is off or the bar is
            // disabled.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                if (thumb != null) {
                    invalidate(thumb.getBounds());
                }
                // A press starts a drag at once and jumps progress to the touch point.
                startTracking();
                updateProgressFromTouch(event);
                disallowParentIntercept();
                break;
            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    updateProgressFromTouch(event);
                    stopTracking();
                    setPressed(false);
                } else {
                    // An up without a drag in progress still calls startTracking and stopTracking
                    // around the jump, so start and stop callbacks stay paired.
                    startTracking();
                    updateProgressFromTouch(event);
                    stopTracking();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    updateProgressFromTouch(event);
                } else {
                    // Once the horizontal distance from touchDownX exceeds the touch slop, the
                    // same steps as a press run.
                    if (Math.abs(event.getX() - touchDownX) > touchSlop) {
                        setPressed(true);
                        if (thumb != null) {
                            invalidate(thumb.getBounds());
                        }
                        startTracking();
                        updateProgressFromTouch(event);
                        disallowParentIntercept();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    stopTracking();
                    setPressed(false);
                }
                invalidate();
                break;
        }
        return true;
    }

    public void setKeyProgressIncrement(int increment) {
        // Stores the magnitude, so a negative step behaves like its positive value.
        keyProgressIncrement = (increment < 0) ? -increment : increment;
    }

    @Override
    public synchronized void setMax(int max) {
        super.setMax(max);
        // Keeps at most about 20 key steps over the range. For example, max 100 with step 1 gives
        // 100 > 20, so the step becomes 5; max 30 gives 30 > 20, so the step becomes round(1.5) =
        // 2.
        if (keyProgressIncrement == 0 || getMax() / keyProgressIncrement > 20) {
            setKeyProgressIncrement(Math.max(1, Math.round(getMax() / 20.0F)));
        }
    }

    public void setThumb(Drawable thumb) {
        boolean needUpdate = false;
        if (this.thumb != null && thumb != this.thumb) {
            // Detaches the old thumb so its invalidations no longer reach this view.
            this.thumb.setCallback(null);
            needUpdate = true;
        }
        if (thumb != null) {
            thumb.setCallback(this);
            thumbOffset = thumb.getIntrinsicWidth() / 2;
            // this.thumb still holds the old thumb here, so the size change is checked before the
            // field is replaced.
            if (needUpdate && (thumb.getIntrinsicWidth() != this.thumb.getIntrinsicWidth()
                    || thumb.getIntrinsicHeight() != this.thumb.getIntrinsicHeight())) {
                requestLayout();
            }
        }
        this.thumb = thumb;
        invalidate();
        if (needUpdate) {
            // A replaced thumb must be positioned again and given the view's current drawable
            // state, which a later drawableStateChanged would otherwise supply.
            layoutDrawables(getWidth(), getHeight());
            if (thumb != null && thumb.isStateful()) {
                int[] state = getDrawableState();
                this.thumb.setState(state);
            }
        }
    }

    public void setThumbOffset(int offset) {
        thumbOffset = offset;
        invalidate();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Accepting the thumb lets its invalidation and animation callbacks redraw this view.
        return who == thumb || super.verifyDrawable(who);
    }
}
