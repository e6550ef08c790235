/*
 * Supplies the rows of the search list from a list of SearchItem objects; each row shows a word, a
 * delete icon and an edit icon. Each icon carries the item's position as its tag, and the delete
 * and edit listeners, one of each shared by all rows, use that tag to index words. Delete goes
 * through a confirmation dialog, with pendingId carrying the history ID from the icon tap to the
 * confirm button. setItemResIds must be called before rows are drawn, because getView looks up the
 * child views by those IDs.
 */
package jp.co.belvevo.android.zuckswidget.search.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.co.belvevo.android.zuckswidget.search.BelvevoSearchActivity;
import jp.co.belvevo.android.zuckswidget.search.history.util.DebugLog;

/**
 * 検索履歴用Adapterクラス
 * 
 */
public class HistoryAdapter extends ArrayAdapter {

	/** ログ用のソース */
	private static final String TAG = "BelvevoSearchAdapter";

	/** 親となるクラス */
	private BelvevoSearchActivity activity;

	/** Layoutを設定するクラス */
	private LayoutInflater inflater;

	/** 検索キーワードを表示するリスト */
	List words;

	/** リスト本体のXMLのリソースID */
	private int itemLayoutResId;

	/** 検索キーワードのリソースID */
	private int textResId;

	/** 削除ボタンのリソースID */
	private int deleteResId;

	/** 編集ボタンのリソースID */
	private int editResId;

	/** サービス画面の窓口のクラス */
	SearchWidget widget;

	/** ダイアログの処理保留用変数 */
	int pendingId;

	/** 削除ボタンクリックイベントリスナー */
	private View.OnClickListener deleteClickListener = new DeleteClickListener(
			this);

	/** 編集ボタンクリックイベントリスナー */
	private View.OnClickListener editClickListener = new EditClickListener(this);

	/**
	 * コンストラクタ
	 * 
	 * @param activity
	 *            widgetを利用するクラス
	 * @param itemLayoutResId
	 *            アイテムのレイアウト
	 * @param words
	 *            アイテムのデータ
	 */
	public HistoryAdapter(BelvevoSearchActivity activity, SearchWidget widget,
			int itemLayoutResId, List words) {

		// The words list goes to the superclass and is also kept in the words field, so getItem
		// and the listeners' words.get read the same objects.
		super(activity.getApplicationContext(), itemLayoutResId, words);
		DebugLog.debug(TAG, "BelvevoSearchAdapter : ");
		this.activity = activity;
		this.widget = widget;
		this.itemLayoutResId = itemLayoutResId;
		this.words = words;

		this.inflater = (LayoutInflater) activity.getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * ダイアログの表示
	 */
	final void showDeleteDialog(String deleteWord) {
		DebugLog.debug(TAG, "showDialog : " + deleteWord);

		// The dialog is built on the activity rather than the application context, because a
		// dialog needs an activity window.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(deleteWord);
		builder.setMessage("検索履歴から削除");
		builder.setPositiveButton("はい",
				new DeleteConfirmListener(this));
		builder.setNegativeButton("いいえ",
				new DeleteCancelListener(this));
		builder.setCancelable(true);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * アイテムのレイアウトをセットします。
	 * 
	 * @param textResId
	 * @param deleteResId
	 * @param editResId
	 */
	public void setItemResIds(int textResId, int deleteResId, int editResId) {
		DebugLog.debug(TAG, "setListResId : ");

		this.textResId = textResId;
		this.deleteResId = deleteResId;
		this.editResId = editResId;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DebugLog.debug(TAG, "getView : position is " + position
				+ " convertView is " + convertView);

		View rowView;

		// A recycled row is reused as it is; its text, tags and delete-icon visibility are all set
		// again below, so nothing from the old row carries over.
		if (convertView == null) {
			// 表示するレイアウトの設定
			rowView = inflater.inflate(itemLayoutResId, null);
		} else {
			rowView = convertView;
		}

		final SearchItem searchItem = (SearchItem) getItem(position);

		// キーワードの設定・セットする。
		TextView title = rowView.findViewById(textResId);
		title.setText(searchItem.word);

		// 削除の設定
		ImageView imageView = rowView
				.findViewById(deleteResId);
		// A history ID of -1 marks a voice recognition result, which has no stored row to delete,
		// so its delete icon is hidden.
		if (searchItem.historyId != -1) {

			imageView.setTag(Integer.valueOf(searchItem.position));
			imageView.setOnClickListener(deleteClickListener);
			imageView.setVisibility(View.VISIBLE);

		} else {
			imageView.setVisibility(View.GONE);
		}

		// 編集にの設定
		imageView = rowView.findViewById(editResId);
		// The edit icon is always active, for history rows and voice rows alike.
		imageView.setTag(Integer.valueOf(searchItem.position));
		imageView.setOnClickListener(editClickListener);

		return rowView;
	}
}
