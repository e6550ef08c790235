/*
 * Opens a search for the word in the tapped list row, which also records that word in the history.
 */
package jp.co.belvevo.android.zuckswidget.search.widget;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class SearchItemClickListener implements AdapterView.OnItemClickListener {

	final SearchWidget widget;

	private final ArrayList words;

	SearchItemClickListener(SearchWidget widget, ArrayList searchItems) {
		this.widget = widget;
		// This is the same list that setListView gives the adapter, so a click position indexes
		// the item that row shows.
		this.words = searchItems;
	}

	/**
	 * リストをクリックしたときのイベント処理です。
	 * 
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			final long id) {
		SearchItem searchItem = (SearchItem) words.get(position);

		widget.browser.startBrowser(searchItem.word);
	}

}
