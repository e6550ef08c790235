package com.sytanor.launcher;

/**
 * Reports a finished slide. Action 0 means open, and any other value means close.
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
                layer.slidingListener.onSlideOpen();
            } else {
                layer.slidingListener.onSlideClose();
            }
            // Reset only when a listener is set.
            layer.slideState = 0;
        }
    }
}
