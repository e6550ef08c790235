/*
 * Callback invoked for each view the recycler puts into its scrap.
 */
package com.sytanor.launcher;

import android.view.View;

public interface ScrapListener {
    void onScrapped(View view);
}
