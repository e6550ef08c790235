/*
 * Handles a tap on a row's edit icon: it looks up the row's word through the position tag and puts
 * that word into the search field for editing.
 */
package jp.co.belvevo.android.zuckswidget.search.widget;

import android.view.View;

import jp.co.belvevo.android.zuckswidget.search.history.util.DebugLog;

class EditClickListener implements View.OnClickListener {

	final HistoryAdapter adapter;

	EditClickListener(HistoryAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * キーワードの編集ボタンを押した場合、イベント処理をします。
	 * 
	 * @param view
	 */
	@Override
	public void onClick(View view) {

		DebugLog.debug("BelvevoSearchAdapter", "editImageView : onClick : view is " + view);

		// リストの位置を取得する
		int position = (Integer) view.getTag();

		// 文字列を取得する
		String wordData = ((SearchItem) adapter.words.get(position)).word;

		DebugLog.verbose("BelvevoSearchAdapter", "editImageView : onClick : wordData is "
				+ wordData);

		// editSearch also shows the search button, so the copied word can be sent at once.
		adapter.widget.editSearch(wordData);

	}
}
