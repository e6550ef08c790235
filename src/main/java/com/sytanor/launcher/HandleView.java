/*
 * An image view that passes focus and key events on to the launcher. When a focus search finds no
 * view and all apps is closed, it hands the move to the workspace and returns either itself or the
 * workspace, depending on its direction attribute. While all apps is open, keys it does not
 * handle, other than the D-pad arrows, go to the all-apps view. setLauncher must be called before
 * any focus search or key event, since these read launcher.
 */
package com.sytanor.launcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.sytanor.launcher.resources.StyleableRes;

public class HandleView extends ImageView {
    private static final int DEFAULT_STATE = 1;

    private Launcher launcher;
    private int direction = DEFAULT_STATE;

    public HandleView(Context context) { super(context); }
    public HandleView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public HandleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.HandleView, defStyle, 0);
        // Reads the first attribute of the HandleView styleable, defaulting to 1 when it is not
        // set.
        direction = a.getInt(0, DEFAULT_STATE);
        a.recycle();
    }

    private static boolean isNavigationKey(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_DPAD_UP:
                return true;
        }

        return false;
    }

    @Override
    public View focusSearch(int direction) {
        View v = super.focusSearch(direction);
        View ret = v;

        // Only steps in when normal focus search found nothing and all apps is closed.
        if (v == null && !launcher.isAllAppsOpen()) {
            ret = this;
            Workspace workspace = launcher.getWorkspace();
            workspace.dispatchUnhandledMove(null, direction);

            // Focus stays on this view only when the attribute is 1 and the move is FOCUS_DOWN;
            // for example FOCUS_UP with attribute 1 returns the workspace.
            if (this.direction != 1 || direction != View.FOCUS_DOWN)
                ret = workspace;
        }

        return ret;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = super.onKeyDown(keyCode, event);

        // D-pad arrow keys are never forwarded, so they stay with focus navigation.
        if (!handled && launcher.isAllAppsOpen() && !isNavigationKey(keyCode))
            return launcher.getAllAppsView().onKeyDown(keyCode, event);

        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = super.onKeyUp(keyCode, event);

        if (!handled && launcher.isAllAppsOpen() && !isNavigationKey(keyCode))
            return launcher.getAllAppsView().onKeyUp(keyCode, event);

        return handled;
    }

    void setLauncher(Launcher launcher) { this.launcher = launcher; }
}
