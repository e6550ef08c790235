/*
 * Draws the workspace page indicator from state the launcher sets: the screen count (setItems),
 * the current page (setPage) and, for the bar style, a scroll fraction (setScrollProgress). Each
 * setter invalidates, so onDraw repaints from the new values. show() makes the view visible and,
 * with auto-hide on, posts hideTask after AUTO_HIDE_DELAY ms. hide() and any later show() cancel
 * that pending post first. The view ends up invisible through hide() or when the attached
 * animation ends.
 */
package com.sytanor.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

/**
 * Page indicator under the workspace. Type 1 draws a dot per screen with the current one lit;
 * other types draw a bar that follows the scroll. Nothing is drawn before setItems. With auto-hide
 * it fades out a moment after each show().
 */
public class DesktopIndicator extends View implements Animation.AnimationListener {

    private static final int AUTO_HIDE_DELAY = 1500;

    Animation animation;

    private final IndicatorAnimationTask hideTask = new IndicatorAnimationTask(this);
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int type = 1;
    private boolean autoHide;
    private int items;
    private int page;
    private float scrollProgress;

    public DesktopIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalPaint.setColor(0x80FFFFFF);
        selectPaint.setColor(0xFFFFFFFF);
    }

    void setType(int type) {
        this.type = type;
        invalidate();
    }

    void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
        // Turning auto-hide off drops a hide already posted; turning it on posts nothing until the
        // next show().
        if (!autoHide) {
            removeCallbacks(hideTask);
        }
    }

    void setItems(int items) {
        this.items = items;
        invalidate();
    }

    void setPage(int page) {
        this.page = page;
        // Keeps the bar in step with the dots: page 2 of 5 screens starts the bar at 0.4 of the
        // width. With no items the fraction is 0 instead of a division by zero.
        this.scrollProgress = items > 0 ? (float) page / items : 0;
        invalidate();
    }

    /** progress is the scroll position over the width of all screens, 0 to 1. */
    void setScrollProgress(float progress) {
        this.scrollProgress = progress;
        invalidate();
    }

    void show() {
        // The listener is detached around clearAnimation so that cancelling a running animation
        // cannot reach onAnimationEnd and hide the view being shown.
        if (animation != null) {
            animation.setAnimationListener(null);
            clearAnimation();
            animation.setAnimationListener(this);
        }
        setVisibility(View.VISIBLE);
        removeCallbacks(hideTask);
        if (autoHide) {
            postDelayed(hideTask, AUTO_HIDE_DELAY);
        }
    }

    void hide() {
        removeCallbacks(hideTask);
        setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // A view not yet laid out, with zero size, draws nothing either.
        if (width <= 0 || height <= 0 || items <= 0) {
            return;
        }
        if (type == 1) {
            // Dots are three radii apart, centre to centre, and the radius is capped by half the
            // height and by a third of each screen's share of the width. Width 300, height 20, 5
            // items: radius min(10, 20) = 10, step 30, the row spans 120 px and starts 90 px in,
            // so it is centred.
            float radius = Math.min(height / 2f, width / (items * 3f));
            float step = radius * 3;
            float x = getPaddingLeft() + (width - step * (items - 1)) / 2;
            float y = getPaddingTop() + height / 2f;
            for (int i = 0; i < items; i++) {
                canvas.drawCircle(x + i * step, y, radius, i == page ? selectPaint : normalPaint);
            }
        } else {
            // Draws a dim full-width track with a lit segment one screen wide. Progress 0.4 on
            // width 300 with 5 items puts the 60 px segment at 120 px.
            float segment = (float) width / items;
            float left = getPaddingLeft() + scrollProgress * width;
            canvas.drawRect(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height, normalPaint);
            canvas.drawRect(left, getPaddingTop(), left + segment, getPaddingTop() + height, selectPaint);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
