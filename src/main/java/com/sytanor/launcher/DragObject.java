package com.sytanor.launcher;

import android.view.View;

/**
 * Notified when a view's checked state changes.
 */
public interface DragObject {

    void onDropCompleted(View target, boolean success);

}
