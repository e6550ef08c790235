/*
 * Builds the highlight background shown behind icons. It is a state list that shows a rounded
 * vertical gradient in the theme's highlight colour while pressed, another in the theme's focus
 * colour while focused in a focused window, and nothing in any other state. Both colours are read
 * from the theme's resource manager on each call, so every new drawable uses the values current at
 * that moment.
 */
package com.sytanor.launcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import app.icon.resources.ResourceManager;
import app.icon.resources.ThemeManager;

public class HighlightDrawables {

    public static final int STYLE_DEFAULT = 1;
    public static final int STYLE_FOCUSED = 3;
    public static final int STYLE_PRESSED = 2;

    /**
     * Resolved once, when the class loads, and shared by every call.
     */
    private static final ResourceManager resolver = ThemeManager.getInstance().getHelper();

    public static Drawable getHighlightDrawable(Context context) {
        return createStateDrawable(context);
    }

    private static Drawable createStateDrawable(Context context) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        int highlight_color_focus = resolver.getIntegerResource("R.integer.mylauncher_theme_highlights_color_focus");
        int highlight_color = resolver.getIntegerResource("R.integer.mylauncher_theme_highlights_color");
        // Half-transparent white at both ends of each gradient (alpha 0x80), with the theme colour
        // held across the middle four stops.
        int opacity = 0x80FFFFFF;
        int indent = 60;
        // 60 × √2 ≈ 84.85 pixels, set as the gradient radius of both drawables.
        double scale = Math.sqrt(2.0);
        float radius = (float) (indent * scale);
        float corner_radius = 8.0F;

        GradientDrawable.Orientation vertical = GradientDrawable.Orientation.TOP_BOTTOM;
        int[] focusedColors = new int[]{
                opacity, highlight_color_focus, highlight_color_focus, highlight_color_focus,
                highlight_color_focus, opacity
        };
        GradientDrawable focused = new GradientDrawable(vertical, focusedColors);
        focused.setShape(GradientDrawable.RECTANGLE);
        focused.setGradientRadius(radius);
        focused.setCornerRadius(corner_radius);

        int[] pressedColors = new int[]{
                opacity, highlight_color, highlight_color, highlight_color,
                highlight_color, opacity
        };
        GradientDrawable pressed = new GradientDrawable(vertical, pressedColors);
        pressed.setShape(GradientDrawable.RECTANGLE);
        pressed.setGradientRadius(radius);
        pressed.setCornerRadius(corner_radius);

        // StateListDrawable uses the first entry that matches, so pressed wins over focused; the
        // last three entries give no drawable for every other mix of focus and window focus.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        stateListDrawable.addState(new int[]{android.R.attr.state_focused, android.R.attr.state_window_focused}, focused);
        stateListDrawable.addState(new int[]{android.R.attr.state_focused, -android.R.attr.state_window_focused}, null);
        stateListDrawable.addState(new int[]{-android.R.attr.state_focused, android.R.attr.state_window_focused}, null);
        stateListDrawable.addState(new int[]{-android.R.attr.state_focused, -android.R.attr.state_window_focused}, null);
        return stateListDrawable;
    }

    /**
     * Takes a context but keeps nothing; every other member is static.
     */
    public HighlightDrawables(Context context) {
    }

}
