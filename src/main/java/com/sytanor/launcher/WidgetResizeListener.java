/*
 * The constructor captures the state the launcher owns for one resize: cell sizes, the shared
 * result arrays, the widget's layout params and the update intent. Each onResize rounds the frame
 * to cells, tests for collisions with the screen's other children, and only then writes the same
 * cell and span into every holder.
 */
package com.sytanor.launcher;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * End of a drag on the widget resize frame: the frame is snapped to whole cells of the screen. If
 * no other item covers that area, the widget moves there with the new span, and the provider gets
 * the span in widgetUpdate. The stored row is written when the resize ends (Launcher's
 * cancelPendingWidget). An area that is taken leaves the widget as it was. widgetUpdate already
 * names the widget id.
 */
class WidgetResizeListener implements WidgetResizeOverlay.OnResizeListener {
    final Launcher launcher;
    /**
     * Width of one cell in pixels, used to turn frame pixels into cell counts.
     */
    private final int widthGap;
    private final int heightGap;
    private final Rect frameRect;
    private final CellLayout screen;
    /**
     * Shared with the launcher: element 0 is x and element 1 is y. It is written only when the
     * area is free.
     */
    private final int[] cellResult;
    private final int[] spanResult;
    private final CellLayout.LayoutParams layoutParams;
    private final View widget;
    private final Intent widgetUpdate;

    WidgetResizeListener(Launcher launcher, int widthGap, int heightGap, Rect frameRect, CellLayout screen,
            int appWidgetId, int[] cellResult, int[] spanResult, CellLayout.LayoutParams layoutParams, View widget,
            Intent widgetUpdate) {
        this.launcher = launcher;
        this.widthGap = widthGap;
        this.heightGap = heightGap;
        this.frameRect = frameRect;
        this.screen = screen;
        this.cellResult = cellResult;
        this.spanResult = spanResult;
        this.layoutParams = layoutParams;
        this.widget = widget;
        this.widgetUpdate = widgetUpdate;
    }

    @Override
    public void onResize(RectF frame) {
        frame.round(this.frameRect);
        int countX = this.screen.getCountX();
        int countY = this.screen.getCountY();
        // With widthGap 100 and countX 4, a frame 250 wide gives round(2.5) = 3 cells. The clamp
        // keeps the span between 1 and the screen width.
        int spanX = Math.max(1, Math.min(countX, Math.round((float) this.frameRect.width() / this.widthGap)));
        int spanY = Math.max(1, Math.min(countY, Math.round((float) this.frameRect.height() / this.heightGap)));
        // A left of 130 gives cell 1, but the clamp to countX - spanX keeps the span on screen.
        // With spanX 4 the cell is forced to 0.
        int cellX = Math.max(0, Math.min(countX - spanX, Math.round((float) this.frameRect.left / this.widthGap)));
        int cellY = Math.max(0, Math.min(countY - spanY, Math.round((float) this.frameRect.top / this.heightGap)));
        for (int i = 0; i < this.screen.getChildCount(); i++) {
            View child = this.screen.getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            // Half-open range overlap on both axes. Items that only share an edge do not collide,
            // and the widget never collides with itself.
            if (child != this.widget && cellX < lp.cellX + lp.spanX && lp.cellX < cellX + spanX
                    && cellY < lp.cellY + lp.spanY && lp.cellY < cellY + spanY) {
                // A return here leaves every holder at its previous value.
                return;
            }
        }
        this.cellResult[0] = cellX;
        this.cellResult[1] = cellY;
        this.spanResult[0] = spanX;
        this.spanResult[1] = spanY;
        this.layoutParams.cellX = cellX;
        this.layoutParams.cellY = cellY;
        this.layoutParams.spanX = spanX;
        this.layoutParams.spanY = spanY;
        // Read without a null check, so a pending widget must be set while the resize frame is up.
        LauncherWidgetItem info = this.launcher.pendingWidgetInfo;
        info.cellX = cellX;
        info.cellY = cellY;
        info.spanX = spanX;
        info.spanY = spanY;
        // The params changed in place, so a layout pass is needed before the widget moves.
        this.widget.requestLayout();
        this.widgetUpdate.putExtra("spanX", spanX);
        this.widgetUpdate.putExtra("spanY", spanY);
        this.launcher.sendBroadcast(this.widgetUpdate);
    }
}
