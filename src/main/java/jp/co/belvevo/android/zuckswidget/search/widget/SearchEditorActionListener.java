/*
 * Starts a search when Enter is pressed in the search field, hiding the keyboard first.
 */
package jp.co.belvevo.android.zuckswidget.search.widget;

import android.view.KeyEvent;
import android.widget.TextView;

import jp.co.belvevo.android.zuckswidget.search.history.util.DebugLog;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final SearchWidget widget;

	SearchEditorActionListener(SearchWidget widget) {
		this.widget = widget;
	}

	/**
	 * エディットテキストでキー操作が行われた場合に呼ばれる。
	 * 
	 * @param view
	 *            操作されたテキストビュー
	 * @param actionId
	 *            アクション
	 * @param event
	 *            キーイベント
	 */
	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

		DebugLog.debug("BelvevoSearch", "onEditorAction : keyEvent is " + event);

		// プッシュされたキーが、リターンだった場合
		if (event != null) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

				// 入力されたキーワードでWebブラウザを起動する。
				String targetText = widget.editText.getText().toString();
				// Only a completely empty field is skipped here; whitespace-only text reaches
				// startBrowser, which trims it and then does nothing.
				if (!targetText.equals("")) {
					widget.hideKeyboard(view);

					widget.browser.startBrowser(targetText);
				}

			}

		}

		// Returning false leaves the action unconsumed, so default handling still runs.
		return false;
	}
}
