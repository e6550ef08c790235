/*
 * Handles the "no" button of the history delete dialog; it does nothing, so the dialog closes and
 * no row is deleted.
 */
package jp.co.belvevo.android.zuckswidget.search.widget;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {

	final HistoryAdapter adapter;

	DeleteCancelListener(HistoryAdapter adapter) {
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

	}
}
