/*
 * Runs a search when the search button is tapped: it hides the keyboard and hands the field's raw
 * text to the browser, which does the trimming and the empty check.
 */
package jp.co.belvevo.android.zuckswidget.search.widget;

import android.view.View;

import jp.co.belvevo.android.zuckswidget.search.history.util.DebugLog;

class SearchClickListener implements View.OnClickListener {

	final SearchWidget widget;

	SearchClickListener(SearchWidget widget) {
		this.widget = widget;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onClick(View view) {

		DebugLog.debug("BelvevoSearch", "mSearchClickListner onClick : view is " + view);
		widget.hideKeyboard(view);

		String targetText = widget.editText.getText().toString();
		widget.browser.startBrowser(targetText);

	}
}
