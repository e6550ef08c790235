/*
 * Checks the info screen: it loads the store's info page into its WebView, registers itself as the
 * JavaScript interface wvt so the page can close it, and its WebViewClient keeps web links in the
 * view but hands other schemes to another app.
 */
package com.sytanor.launcher.nos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sytanor.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The info screen. */
@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    @Test
    public void loadsItsPageAndItsFinishHookClosesIt() {
        InfoActivity activity = Robolectric.buildActivity(InfoActivity.class).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.webview);

        // The expected URL is the mystore_info string resource.
        assertEquals(activity.getString(R.string.mystore_info), shadowOf(webView).getLastLoadedUrl());
        assertFalse(activity.isFinishing());
        ((InfoActivity) shadowOf(webView).getJavascriptInterface("wvt")).finishActivity();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLinkOutsideTheWebOpensAnotherAppAndClosesTheScreen() {
        InfoActivity activity = Robolectric.buildActivity(InfoActivity.class).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        // A web URL stays in the WebView: the client returns false and the screen stays open.
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://localhost:18480/info.html"));
        assertFalse(activity.isFinishing());
        // A mailto link returns true, starts an intent carrying the same URI and finishes the
        // screen.
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:info@example.com"));
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals("mailto:info@example.com", mail.getDataString());
        assertTrue(activity.isFinishing());
    }
}
