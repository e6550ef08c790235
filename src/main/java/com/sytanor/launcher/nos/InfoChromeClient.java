package com.sytanor.launcher.nos;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Forwards page-load progress to the hosting InfoActivity's window progress bar.
 */
class InfoChromeClient extends WebChromeClient {

    final InfoActivity activity;

    InfoChromeClient(final InfoActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The window's progress runs from 0 to 10000, so the page's 0..100 is scaled by 100.
     */
    @Override
    public void onProgressChanged(final WebView view, final int newProgress) {
        activity.setProgress(newProgress * 100);
    }
}
