/*
 * Keeps exactly one of the two buttons visible as the search field changes: the voice button while
 * the field is empty, and the search button once it holds any text.
 */
package jp.co.belvevo.android.zuckswidget.search.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import jp.co.belvevo.android.zuckswidget.search.history.util.DebugLog;

class SearchTextWatcher implements TextWatcher {

	final SearchWidget widget;

	SearchTextWatcher(SearchWidget widget) {
		this.widget = widget;
	}

	/**
	 * テキストを変更する前のベント処理
	 * 
	 * @param s
	 *            変更されるデータ
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/**
	 * テキストを変更したイベント処理
	 * 
	 * @param s
	 *            変更されたデータ
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		DebugLog.debug("BelvevoSearch", "onTextChanged : len is " + s.length());

		int len = s.length();
		// The check uses the whole new text, not the changed range, so deleting the last
		// character, for example, brings the voice button back.
		if (len == 0) {
			// ボイスボタンを表示する。
			widget.voiceButton.setVisibility(View.VISIBLE);
			widget.searchButton.setVisibility(View.GONE);
		} else {
			// 検索ボタンを表示する。
			widget.voiceButton.setVisibility(View.GONE);
			widget.searchButton.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * テキストを変更した後のベント処理
	 * 
	 * @param s
	 *            変更された後データ
	 */
	@Override
	public void afterTextChanged(Editable s) {
	}

}
