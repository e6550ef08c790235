/*
 * Handles a tap on a row's delete icon. It finds the row's SearchItem through the position tag set
 * in HistoryAdapter.getView, stores the item's history ID in the adapter and opens the
 * confirmation dialog.
 */
package jp.co.belvevo.android.zuckswidget.search.widget;

import android.view.View;

import jp.co.belvevo.android.zuckswidget.search.history.util.DebugLog;

class DeleteClickListener implements View.OnClickListener {

	final HistoryAdapter adapter;

	DeleteClickListener(HistoryAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * キーワードの削除ボタンを押した場合、削除確認ダイアログを表示する。
	 * 
	 * @param view
	 */
	@Override
	public void onClick(View view) {

		DebugLog.debug("BelvevoSearchAdapter", "deleteImageView : onClick view is " + view);
		int position = (Integer) view.getTag();
		SearchItem searchItem = (SearchItem) adapter.words.get(position);
		String wordData = searchItem.word;

		DebugLog.verbose("BelvevoSearchAdapter", "deleteImageView : onClick wordData is "
				+ wordData);

		// The ID is kept on the adapter because DeleteConfirmListener reads it later, when the
		// user confirms.
		adapter.pendingId = searchItem.historyId;
		adapter.showDeleteDialog(wordData);
	}
}
