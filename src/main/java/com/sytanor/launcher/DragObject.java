package com.sytanor.launcher;

import android.view.View;

/**
 * Notified when a view's checked state changes.
 */
public interface DragObject {

    void onItemChecked(View v, boolean checked);

}
