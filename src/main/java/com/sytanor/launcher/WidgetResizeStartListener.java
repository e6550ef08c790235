/*
 * The start listener shares pendingWidgetInfo and the cell sizes with WidgetResizeListener. What
 * it puts in the frame is what the next drag's deltas start from.
 */
package com.sytanor.launcher;

import android.graphics.RectF;

/**
 * Start of a drag on the widget resize frame: the frame is put back on the cells the widget holds
 * now, since the last resize snapped the widget, not the frame, to whole cells.
 */
class WidgetResizeStartListener implements WidgetResizeOverlay.OnResizeStartListener {
    final Launcher launcher;
    private final int widthGap;
    private final int heightGap;

    WidgetResizeStartListener(Launcher launcher, int widthGap, int heightGap) {
        this.launcher = launcher;
        this.widthGap = widthGap;
        this.heightGap = heightGap;
    }

    @Override
    public void onResizeStart(RectF frame) {
        LauncherWidgetItem info = this.launcher.pendingWidgetInfo;
        if (info != null) {
            // For example, cellX 1, spanX 2 and widthGap 100 give a frame from 100 to 300. With no
            // pending widget the frame is left untouched.
            frame.set(info.cellX * this.widthGap, info.cellY * this.heightGap,
                    (info.cellX + info.spanX) * this.widthGap, (info.cellY + info.spanY) * this.heightGap);
        }
    }
}
