/*
 * Turns a keyword into a web search: startBrowser trims the keyword, records it in the search
 * history and opens the URL built from a string resource in a browser activity. setUrlResource
 * supplies the resource ID and reference code that buildAccessUrl fills in, so it must be called
 * before any search. release drops the context, after which no search can run.
 */
package jp.co.belvevo.android.zuckswidget.search.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.belvevo.android.zuckswidget.search.history.util.AppConstants;
import jp.co.belvevo.android.zuckswidget.search.history.util.DebugLog;

/**
 * サービス用の窓口クラス
 * 
 */
public class SearchBrowser {

	/** ログ用のタグ */
	private static final String TAG = "BelvevoSearchBrowser";

	/** コンテキストのインスタンス */
	private Context context;
	/** 遷移する文字列のIDのリソース */
	private int urlResId;
	/** 遷移元コード */
	private String refValue;

	/**
	 * コンストラクタ
	 * 
	 * @param context
	 *            このクラスを使用する元のコンテキスト
	 */
	public SearchBrowser(Context context) {
		DebugLog.debug(TAG, "BelvevoSearchBrowser : ");

		this.context = context;
	}

	/**
	 * URLへのアクセス
	 * 
	 * @param keyWord
	 *            キーワード
	 */
	private String buildAccessUrl(String keyWord) {

		DebugLog.debug(TAG, "setAccessURL : keyWordkeyWord is " + keyWord);
		// エンコードをおこなう
		try {
			// UTF-8 form encoding turns, for example, "a b&c" into "a+b%26c"; if the encoding is
			// refused, the raw keyword is used unchanged.
			keyWord = URLEncoder.encode(keyWord, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			DebugLog.error(TAG, "setAccessURL : UnsupportedEncodingException is "
					+ e);
		}

		// URLにリファレンスコードとキーワードをアクセス先のURLの文字列を作成してセットする。
		Resources resource = context.getResources();
		// The URL resource is a format string: refValue fills its first argument and the encoded
		// keyword its second.
		String accessURL = resource.getString(urlResId, refValue, keyWord);

		DebugLog.verbose(TAG, "setAccessURL : accessURL is " + accessURL);
		return accessURL;
	}

	/**
	 * サービス利用時の履歴保存
	 * 
	 * @param searchWord
	 *            キーワード
	 */
	private void saveHistory(String searchWord) {

		DebugLog.debug(TAG, "entryDatabase : ");

		SearchHistory history = null;

		// If the history cannot be opened, the word is simply not saved; startBrowser still opens
		// the browser.
		try {
			history = SearchHistory.getInstance(context);
		} catch (SQLException e) {
			DebugLog.error(TAG, "entryDatabase: SQLException [" + e + "]");
		}

		// データベースの接続
		if (history != null) {

			// Open and the queries share one try, so an SQLException at any step is only logged,
			// and close still runs after it.
			try {
				// データベースのオープン処理を行う。
				history.open();

				// 項目を選択する。
				Cursor historyCur = history.selectWord(searchWord);
				// A word already in the history only has its entry updated. A new word is
				// inserted, and then deleteOverCount removes entries beyond
				// AppConstants.defaultLimit.
				if (historyCur.getCount() > 0) {
					// 日付の更新をする。
					history.updateWord(searchWord);
				} else {
					// キーワードを挿入する。
					history.insertWord(searchWord);
					// データ件数を超えた分を削除する。
					history.deleteOverCount(AppConstants.defaultLimit);
				}
				historyCur.close();

			} catch (SQLException e) {
				DebugLog.error(TAG, "entryDatabase: SQLException [" + e + "]");
			}

			// データベースのクローズ処理を行う。
			history.close();
		}

	}

	/**
	 * 新規作成したインスタンスを削除する。
	 */
	public void release() {

		DebugLog.debug(TAG, "delete : ");

		context = null;
	}

	/**
	 * URLのリソースをセットする。
	 * 
	 * @param urlResId
	 * @param refValue
	 */
	public void setUrlResource(int urlResId, String refValue) {

		DebugLog.debug(TAG, "setStringResId : ");
		this.urlResId = urlResId;

		this.refValue = refValue;

	}

	/**
	 * ブラウザを起動する
	 * 
	 * @param inputWord
	 *            キーワード
	 */
	public void startBrowser(String inputWord) {

		DebugLog.debug(TAG, "startBrowser : Key word is " + inputWord);
		// 入力された文字列の前後のスペースと
		// 全角スペースを取り除く
		Pattern pattern = Pattern.compile("^[\\s\u3000]*");
		Matcher matcher = pattern.matcher(inputWord);
		inputWord = matcher.replaceAll("");
		pattern = Pattern.compile("[\\s\u3000]*$");
		matcher = pattern.matcher(inputWord);
		inputWord = matcher.replaceAll("");

		// A word that is empty after trimming is neither saved nor searched.
		if (!inputWord.equals("")) {

			// 入力された文字列を保存する
			saveHistory(inputWord);

			// リファレンスコードを追加した
			// URLへ遷移する。
			String accessURL = buildAccessUrl(inputWord);

			DebugLog.verbose(TAG, "startBrowser : Access URL is " + accessURL);
			Uri uri = Uri.parse(accessURL);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// The context here is the application context passed in from SearchWidget, and
			// starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}

	}

}
