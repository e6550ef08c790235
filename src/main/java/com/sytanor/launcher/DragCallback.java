/*
 * Told when a drag of a view and its item starts and when it ends.
 */
package com.sytanor.launcher;

import android.view.View;

public interface DragCallback {

    public void onDragStart(View draggedView, DragObject dragObject, Object item, int mode);

    public void onDragEnd();

}
