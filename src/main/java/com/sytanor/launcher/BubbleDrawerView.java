/*
 * Text view that paints a highlight drawable behind its text and colours the text from the theme's
 * icon colours. init sets the colours, the shadow and padding scaled by density. setFrame marks
 * the drawable's bounds stale when the frame changes, and draw resizes it once before painting it
 * under the text. drawableStateChanged and verifyDrawable tie the drawable's state and redraws to
 * this view.
 */
package com.sytanor.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import app.icon.resources.ResourceManager;
import app.icon.resources.ThemeManager;

/**
 * A TextView in the theme's icon colors that draws a highlight drawable
 * behind its text.
 */
public class BubbleDrawerView extends CounterTextView {
    private Drawable background;
    /**
     * Set by setFrame when the view's edges move, and cleared by draw after it resizes the
     * background to the view's width and height.
     */
    private boolean boundsDirty;
    private float paddingX;
    private float paddingY;
    private Paint fillPaint;
    private ResourceManager theme = null;

    /**
     * Sizes in density-independent units. For example, at density 1.5 init gets 7.5 px of
     * horizontal padding and 1.5 px of vertical padding, truncated to 7 and 1.
     */
    private static final float STROKE_DP = 1.0f;
    private static final float PADDING_DP = 5.0f;

    public BubbleDrawerView(Context context) {
        super(context);
        theme = ThemeManager.getInstance().getHelper();
        init();
    }

    public BubbleDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        theme = ThemeManager.getInstance().getHelper();
        init();
    }

    public BubbleDrawerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        theme = ThemeManager.getInstance().getHelper();
        init();
    }

    private void init() {
        setFocusable(true);
        background = HighlightDrawables.getHighlightDrawable(getContext());
        setBackgroundDrawable(null);
        // With this view as the callback, the drawable's invalidations redraw this view, and
        // verifyDrawable accepts the drawable for that.
        background.setCallback(this);

        // テーマに色がなければアプリのリソースの色を使う
        int textcolor = theme.getColorResource("R.color.mylauncher_theme_icon_text_color");
        // A theme colour of 0 counts as absent and the app's default colour is used instead, so a
        // theme that sets fully transparent black also gets the default.
        if (textcolor == 0) {
        	textcolor = getResources().getColor(R.color.mylauncher_default_icon_text_color);
        }
        int bgcolor = theme.getColorResource("R.color.mylauncher_theme_icon_bg_color");
        if (bgcolor == 0) {
        	bgcolor = getResources().getColor(R.color.mylauncher_default_icon_bg_color);
        }
        int bgshadow = theme.getColorResource("R.color.mylauncher_theme_icon_shadow_color");
        if (bgshadow == 0) {
        	bgshadow = getResources().getColor(R.color.mylauncher_default_icon_shadow_color);
        }

        setTextColor(textcolor);
        setShadowLayer(2.0f, 0.1f, 0.1f, bgshadow);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(bgcolor);

        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        paddingX = PADDING_DP * metrics.density;
        paddingY = STROKE_DP * metrics.density;

        setFocusable(false);
        setFocusableInTouchMode(false);
        // The text is inset on all four sides, so the highlight reaches beyond it.
        setPadding((int)paddingX, (int)paddingY, (int)paddingX, (int)paddingY);
    }

    @Override
    public void draw(Canvas canvas) {
        final Drawable background = this.background;
        if (background != null) {
            final int scrollX = getScrollX();
            final int scrollY = getScrollY();

            if (boundsDirty) {
                background.setBounds(0, 0, getRight() - getLeft(), getBottom() - getTop());
                boundsDirty = false;
            }

            // True only when both scroll offsets are zero. Otherwise the canvas is shifted by the
            // scroll so the background stays fixed to the view's frame, then shifted back before
            // the text is drawn.
            if ((scrollX | scrollY) == 0) {
                background.draw(canvas);
            } else {
                canvas.translate(scrollX, scrollY);
                background.draw(canvas);
                canvas.translate(-scrollX, -scrollY);
            }
        }

        super.draw(canvas);
    }

    @Override
    protected void drawableStateChanged() {
        final Drawable background = this.background;
        if (background != null && background.isStateful()) {
            background.setState(getDrawableState());
        }
        super.drawableStateChanged();
    }

    @Override
    protected boolean setFrame(int left, int top, int right, int bottom) {
        if (getLeft() != left || getRight() != right || getTop() != top || getBottom() != bottom) {
            boundsDirty = true;
        }
        return super.setFrame(left, top, right, bottom);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == background || super.verifyDrawable(who);
    }

}
