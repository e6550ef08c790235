/*
 * Starts voice search when the voice button is tapped; the recognizer's answer returns through the
 * activity's onActivityResult to SearchWidget.handleVoiceResult.
 */
package jp.co.belvevo.android.zuckswidget.search.widget;

import android.view.View;

import jp.co.belvevo.android.zuckswidget.search.history.util.DebugLog;

class VoiceClickListener implements View.OnClickListener {

	final SearchWidget widget;

	VoiceClickListener(SearchWidget widget) {
		this.widget = widget;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onClick(View view) {
		DebugLog.debug("BelvevoSearch", "mVoiceClickListner onClick : view is " + view);

		widget.startVoiceSearch();

	}
}
