package com.sytanor.launcher;

import android.view.View;

/**
 * Starts drags; mode is one of the MODE_ constants below.
 */
public interface DragListener {

    static final int MODE_NONE = 0;
    static final int MODE_DRAG = 1;
    static final int MODE_DROP = 2;

    void startDrag(View view, DragObject dragObject, Object item, int mode);

}
