/*
 * Receives a FlingDetector direction constant after each lift, DIRECTION_NONE included.
 */
package com.sytanor.launcher;

public interface FlingListener {

    void onFling(int direction);

}
