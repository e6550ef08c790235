package com.sytanor.launcher;

/**
 * Asks for a scroll by one screen. Action 0 means left, and any other value means right.
 */
class SlidingRunnable implements Runnable {

    private int action;
    final DragLayer layer;

    SlidingRunnable(DragLayer dragLayer) {
        layer = dragLayer;
    }

    void setAction(int action) {
        this.action = action;
    }

    @Override
    public void run() {
        if (layer.slidingListener != null) {
            if (action == 0) {
                layer.slidingListener.scrollLeft();
            } else {
                layer.slidingListener.scrollRight();
            }
            // Reset only when a listener is set.
            layer.slideState = 0;
        }
    }
}
