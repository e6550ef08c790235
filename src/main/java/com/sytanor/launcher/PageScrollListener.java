/*
 * Receives scroll progress and the settling or settled state of paged views.
 */
package com.sytanor.launcher;

public interface PageScrollListener {

    static int STATE_SETTLING = 1;
    static int STATE_SETTLED = 2;

    void onScrollProgress(float progress);

    void onScrollStateChanged(int state);

}
