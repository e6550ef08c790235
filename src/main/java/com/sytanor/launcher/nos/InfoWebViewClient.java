/*
 * Routes links inside the info WebView. File, http and https pages load in the view, while any
 * other scheme is handed to the system as an ACTION_VIEW intent and the info activity closes. Load
 * errors replace the page with a short HTML message.
 */
package com.sytanor.launcher.nos;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class InfoWebViewClient extends WebViewClient {

	final InfoActivity activity;

	InfoWebViewClient(final InfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		boolean handled = true;
		// For these schemes the base class's result is returned, which lets the WebView load the
		// page itself.
		if (url.startsWith("file:") || url.startsWith("http:") || url.startsWith("https:")) {
			return super.shouldOverrideUrlLoading(view, url);
		}
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            activity.startActivity(intent);
        } catch (Exception e) {
            // エラーは無視する。
        }
        // The activity finishes even when no app could take the intent, and true tells the WebView
        // not to load the URL.
        activity.finish();
		return handled;
	}

    @Override
    public void onPageFinished(final WebView view, final String url) {
    }

   @Override
    public void onReceivedError(final WebView view, final int errorCode,
            final String description, final String failingUrl) {
        StringBuilder sb = new StringBuilder();
        sb.append("<html><head></head><body>");
        sb.append("ERROR: " + description);
        sb.append("<a href=\""
                + "javascript:wvt.finishActivity()"
                + "\">OK</a>");
        sb.append("</body></html>");
        view.loadData(sb.toString(), "text/html", "utf-8");
    }
}
