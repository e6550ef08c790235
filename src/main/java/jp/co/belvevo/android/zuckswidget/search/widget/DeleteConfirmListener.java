/*
 * Handles the "yes" button of the delete dialog: it deletes the history row whose ID
 * DeleteClickListener stored, then reloads the list so the row disappears.
 */
package jp.co.belvevo.android.zuckswidget.search.widget;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final HistoryAdapter adapter;

	DeleteConfirmListener(HistoryAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * ダイアログ上の選択肢をクリックした時のイベント処理
	 * 
	 * @param dialog
	 * @param whichButton
	 */
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		adapter.widget.deleteWord(adapter.pendingId);
		adapter.widget.loadSearchHistory();
	}
}
