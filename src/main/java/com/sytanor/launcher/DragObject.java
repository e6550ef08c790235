package com.sytanor.launcher;

import android.view.View;

/**
 * The source of a drag, told where it was dropped and whether the drop was taken.
 */
public interface DragObject {

    void onDropCompleted(View target, boolean success);

}
