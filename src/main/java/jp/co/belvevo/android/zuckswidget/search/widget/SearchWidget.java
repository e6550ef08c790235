/*
 * Drives the search screen for BelvevoSearchActivity. It wires the text field and the search and
 * voice buttons to their listeners, fills the list with either saved history or voice recognition
 * candidates, and routes searches to a SearchBrowser. The constructor opens the history database
 * and the browser. setSearchResIds must then be called to find the views, and setListResIds must
 * come before loadSearchHistory or handleVoiceResult, because both build a new HistoryAdapter from
 * those row IDs. The listeners reach back into the package-visible editText, searchButton,
 * voiceButton and browser fields.
 */
package jp.co.belvevo.android.zuckswidget.search.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.provider.BaseColumns;
import android.speech.RecognizerIntent;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.belvevo.android.zuckswidget.search.BelvevoSearchActivity;
import jp.co.belvevo.android.zuckswidget.search.history.util.AppConstants;
import jp.co.belvevo.android.zuckswidget.search.history.util.DebugLog;

/**
 * SearchWidgetの実装処理を行います。
 * 
 */
public class SearchWidget {

	/** ログ出力用のタグ */
	private static final String TAG = "BelvevoSearch";

	/** 親となる活動クラス */
	private BelvevoSearchActivity activity;
	/** このクラスのインスタンス */
	private SearchWidget self;

	/** 履歴のデータベース */
	private SearchHistory history;
	/** ブラウザの起動などの処理 */
	SearchBrowser browser;

	/** エディットテキストのIDのリソース参照値 */
	private int editTextResId;
	/** 検索ボタンのIDのリソース参照値 */
	private int searchButtonResId;
	/** ボイスボタンのIDのリソース参照値 */
	private int voiceButtonResId;
	/** リストビューのIDのリソース参照値 */
	private int listViewResId;
	/** リストのXMLファイルのIDのリソース参照値 */
	private int itemLayoutResId;
	/** リストのテキストのリソース参照値 */
	private int itemTextResId;
	/** リストの削除のリソース参照値 */
	private int itemDeleteResId;
	/** リストのエディットのリソース参照値 */
	private int itemEditResId;

	/** 検索ボタンのインスタンス */
	ImageButton searchButton;
	/** ボイスボタンのインスタンス */
	ImageButton voiceButton;
	/** エディットテキストのインスタンス */
	EditText editText;

	/** 検索ボタンのクリックリスナー */
	private View.OnClickListener searchClickListener = new SearchClickListener(
			this);

	/** ボイスボタンのクリックリスナー */
	private View.OnClickListener voiceClickListener = new VoiceClickListener(
			this);

	/** エディットテキストの変更監視クラス */
	private TextWatcher textWatcher = new SearchTextWatcher(this);

	/** エディットテキストの編集後処理のリスナークラス */
	private TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(
			this);

	/**
	 * コンストラクタ
	 * 
	 * @param useActivity
	 */
	public SearchWidget(BelvevoSearchActivity useActivity) {
		DebugLog.debug(TAG, "BelvevoSearch : ");
		this.activity = useActivity;
		this.self = this;

		// 作成時にデータベースのインスタンスを生成する。
		initDatabase();

		// ブラウザ起動の処理インスタンスを生成する。
		this.browser = new SearchBrowser(activity.getApplicationContext());
	}

	/**
	 * 文字列をリストに渡す処理
	 * 
	 * @param columnListCur
	 */
	private ArrayList buildWordList(boolean isHistory, ArrayList inputData,
			Cursor columnListCur) {
		// Builds one SearchItem per history row or per recognition candidate, with the list index
		// as position. For history, historyId is the row's _ID; voice candidates get -1, which
		// HistoryAdapter uses to hide the delete icon. For example, candidates "cat" and "cap"
		// give (cat, 0, -1) and (cap, 1, -1).
		DebugLog.debug(TAG, "setDataList :");

		ArrayList dataList = new ArrayList();
		int historyId;
		int checkCount = 0;

		// 入力されたデータの分類に合わせて分の処理を行う。
		if (isHistory) {
			// 履歴の場合はカーソルの件数を取得する。
			if (columnListCur.moveToFirst()) {
				// An empty cursor fails moveToFirst, which leaves checkCount at 0, so the list
				// comes out empty.
				checkCount = columnListCur.getCount();
			}
		} else {
			// 音声認識結果の件数を取得する。
			checkCount = inputData.size();
		}

		for (int i = 0; i < checkCount; i++) {
			String pickupWord;
			if (isHistory) {
				// キーワードの文字列を抽出する。
				pickupWord = columnListCur.getString(columnListCur
						.getColumnIndex(AppConstants.wordColumn));
				historyId = columnListCur.getInt(columnListCur
						.getColumnIndex(BaseColumns._ID));
			} else {
				// 音声認識結果からキーワードの文字列を抽出する。
				pickupWord = (String) inputData.get(i);
				historyId = -1;
			}

			DebugLog.verbose(TAG, "setDataList : column is " + historyId
					+ " word is " + pickupWord);

			SearchItem item = new SearchItem(pickupWord, i, historyId);
			dataList.add(item);

			// The cursor advances after each row is read, so row i of the cursor becomes item i.
			if (isHistory) {
				// 次のカーソルの位置に移動する
				columnListCur.moveToNext();
			}
		}

		return dataList;

	}

	/**
	 * キーボードをタッチして隠す
	 * 
	 * @param view
	 */
	void hideKeyboard(View view) {

		DebugLog.debug(TAG, "hidenKeyboard :");

		// Hides the soft keyboard bound to the view's window; the listeners call this before
		// handing off to the browser.
		InputMethodManager inputMethodManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		// 現在のバインドしているビューを閉じる
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
				InputMethodManager.RESULT_UNCHANGED_SHOWN);
	}

	/**
	 * リスト表示するための処理
	 * 
	 * @param dataList
	 */
	private void setListView(ArrayList dataList) {
		// Each call builds a new adapter and item click listener over dataList, replacing whatever
		// the list showed before.
		DebugLog.debug(TAG, "setListView :");

		// 接続リスト用の独自のアダプタをセットする。
		HistoryAdapter listAdapter = new HistoryAdapter(activity, self,
				itemLayoutResId, dataList);

		// アダプターにリソースを設定する。
		listAdapter.setItemResIds(itemTextResId, itemDeleteResId, itemEditResId);

		ListView listView = activity.findViewById(listViewResId);

		// リストの項目がクリックされたときのリスナーをセットします。
		listView
				.setOnItemClickListener(new SearchItemClickListener(this,
						dataList));

		// リストにアダプター設定する。
		listView.setAdapter(listAdapter);
	}

	/**
	 * データベースの使用準備
	 */
	private void initDatabase() {
		DebugLog.debug(TAG, "initDatabase :");
		try {
			// If the database cannot be opened, history stays null, and the history load, delete
			// and release steps skip it; searches still run.
			history = SearchHistory.getInstance(activity);
		} catch (SQLException e) {
			DebugLog.error(TAG, "initDatabase: SQLException [" + e + "]");
			history = null;
		}

	}

	/**
	 * 検索画面の設定
	 */
	private void initSearchLayout() {
		DebugLog.debug(TAG, "initSearchLayout : mEditResId " + editTextResId);

		// テキスト編集を設定する。
		editText = activity.findViewById(editTextResId);
		// The editor action listener handles Enter, and the text watcher swaps the voice and
		// search buttons as the text changes.
		editText.setOnEditorActionListener(editorActionListener);
		editText.addTextChangedListener(textWatcher);
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);

		// 検索ボタンを設定する。
		searchButton = activity.findViewById(searchButtonResId);

		searchButton.setOnClickListener(searchClickListener);

		// ボイスボタンを設定する。
		voiceButton = activity.findViewById(voiceButtonResId);

		voiceButton.setOnClickListener(voiceClickListener);

	}

	/**
	 * 新規作成したインスタンスを削除する。
	 */
	public void release() {

		DebugLog.debug(TAG, "delete : ");

		// Both references are set to null after release, so a second call to release skips them.
		if (history != null) {
			// データベースのクローズ処理を行う。
			history.deleteInstance();
			history = null;
		}

		if (browser != null) {
			// ブラウザ処理クラスの解放処理を行う。
			browser.release();
			browser = null;
		}

		// With activity null, the widget can no longer find views or start activities;
		// BelvevoSearchActivity creates a new widget on its next start.
		activity = null;
		self = null;
	}

	/**
	 * Deletes the history row with the given _ID. DeleteConfirmListener calls it with the
	 * adapter's pendingId and then reloads the list. close runs after the try even when a query
	 * throws.
	 */
	public void deleteWord(int deleteId) {

		DebugLog.error(TAG, "deleteId ");
		// データベースの接続
		if (history != null) {

			try {
				// データベースのオープン処理を行う。
				history.open();

				history.deleteId(deleteId);

			} catch (SQLException e) {
				DebugLog.error(TAG, "deleteId: SQLException [" + e + "]");
			}

			// データベースのクローズ処理を行う。
			history.close();
		}
	}

	/**
	 * 検索画面のリソースIDを設定する。
	 * 
	 * @param editTextResId
	 * @param searchButtonResId
	 * @param voiceButtonResId
	 * @param listViewResId
	 */
	public void setSearchResIds(int editTextResId, int searchButtonResId,
			int voiceButtonResId, int listViewResId) {

		// The views are looked up right away, so the activity's content view must already be set.
		DebugLog.debug(TAG, "setSearchLayout : ");

		// 検索画面のリソースIDを保持する。
		this.editTextResId = editTextResId;
		this.searchButtonResId = searchButtonResId;
		this.voiceButtonResId = voiceButtonResId;
		this.listViewResId = listViewResId;

		// 検索画面を初期化する。
		initSearchLayout();
	}

	/**
	 * リファレンスの設定
	 * 
	 * @param urlResId
	 * @param refValue
	 */
	public void setReference(int urlResId, String refValue) {

		DebugLog.debug(TAG, "setStringResId : ref is " + refValue);

		// Passes the URL format resource and the reference code through to the browser, which uses
		// them for every later search.
		browser.setUrlResource(urlResId, refValue);

	}

	/**
	 * 音声検索の結果を処理する。
	 * 
	 * @param data
	 * @param resultCode
	 */
	public void handleVoiceResult(Intent data, int resultCode) {

		// Focus is restored whatever the result, undoing startVoiceSearch. Only RESULT_OK replaces
		// the list with the recognition candidates, so a cancelled recognition leaves the current
		// list in place.
		DebugLog.debug(TAG, "setVoiceResultList : ");

		// 検索エディットテキストの入力を許可する。
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);

		if (resultCode == Activity.RESULT_OK) {
			ArrayList<String> text = data
					.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			// Candidates become items with historyId -1, so their rows offer edit but not delete.
			ArrayList dataList = buildWordList(false, text, null);
			setListView(dataList);

		}
	}

	/**
	 * 検索リストの項目の選択で再編集モードにする。
	 * 
	 * @param editData
	 */
	public void editSearch(String editData) {
		DebugLog.debug(TAG, "editSearch edit data is " + editData);

		editText.setText(editData);
		editText.setSelection(editData.length());

		// setText above already fires the text watcher. Setting the buttons here also covers an
		// empty editData, where the watcher would have shown the voice button.
		searchButton.setVisibility(View.VISIBLE);
		voiceButton.setVisibility(View.GONE);
	}

	/**
	 * 検索履歴のリストを表示する
	 */
	public void loadSearchHistory() {

		DebugLog.debug(TAG, "setSearchHistoryList : ");

		// データベースの接続
		if (history != null) {

			// An SQLException at open, select or list building is only logged, which leaves the
			// current list as it was, and close still runs afterwards.
			try {
				// データベースのオープン処理を行う。
				history.open();

				// 履歴を選択する。
				Cursor historyCur = history.selectAll(AppConstants.defaultLimitText);

				ArrayList dataList = buildWordList(true, null, historyCur);
				// The cursor can be closed before setListView because buildWordList has already
				// read each word and ID into SearchItem objects.
				historyCur.close();
				setListView(dataList);

			} catch (SQLException e) {
				DebugLog.error(TAG, "setSearchHistoryList: SQLException [" + e
						+ "]");
			}

			// データベースのクローズ処理を行う。
			history.close();
		}
	}

	/**
	 * 履歴のためのリソース
	 * 
	 * @param layoutResId
	 * @param textResId
	 * @param deleteResId
	 * @param editResId
	 */
	public void setListResIds(int layoutResId, int textResId, int deleteResId,
			int editResId) {

		DebugLog.debug(TAG, "setListLayout : ");

		this.itemLayoutResId = layoutResId;
		this.itemTextResId = textResId;
		this.itemDeleteResId = deleteResId;
		this.itemEditResId = editResId;
	}

	/**
	 * 音声の検索を開始する。
	 */
	public void startVoiceSearch() {
		DebugLog.debug(TAG, "startVoiceSearch : ");

		// 検索エディットテキストの入力を許可しないようにする。
		editText.setFocusable(false);
		// Focus is switched off so the keyboard cannot be used while the recognizer runs;
		// handleVoiceResult turns it back on.
		editText.setFocusableInTouchMode(false);

		try {

			Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
					RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Voice Search");

			// Request code 0 is what BelvevoSearchActivity.onActivityResult checks before passing
			// the result to handleVoiceResult.
			activity.startActivityForResult(intent, 0);
		} catch (ActivityNotFoundException e) {

			// 検索エディットテキストの入力を再び許可する。
			DebugLog.error(TAG, "Not Found Voice Search. e " + e);

			// With no speech recognizer available, the intent cannot start, so focus is restored
			// at once instead of waiting for a result.
			editText.setFocusable(true);
			editText.setFocusableInTouchMode(true);
		}
	}

}
