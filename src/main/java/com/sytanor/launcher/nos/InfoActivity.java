/*
 * onCreate builds the WebView, wires both clients and the JavaScript bridge, and loads the page
 * named by R.string.mystore_info. The page's only way back into Java is finishActivity.
 */
package com.sytanor.launcher.nos;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.sytanor.launcher.R;

/**
 * Shows the information page in a WebView with the window's progress bar. The page (and the error
 * page of InfoWebViewClient) closes the screen through the JavaScript object "wvt".
 */
public class InfoActivity extends Activity {

    private WebView webView;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.help_activity);

        webView = (WebView)findViewById(R.id.webview);
        webView.setWebViewClient(new InfoWebViewClient(this));
        webView.setWebChromeClient(new InfoChromeClient(this));
        // JavaScript must be on, or the page cannot call wvt.finishActivity.
        webView.getSettings().setJavaScriptEnabled(true);
        // Only the @JavascriptInterface method below is visible to the page.
        webView.addJavascriptInterface(this, "wvt");
        // The address comes from a string resource, so it can be changed without touching code.
        webView.loadUrl(getString(R.string.mystore_info));
    }

    @JavascriptInterface
    public void finishActivity() {
        finish();
    }
}
