/*
 * Hosts the search screen. onCreate sets the layout, and onStart builds a fresh SearchWidget,
 * hands it the view and row resource IDs, loads the saved history and sets the URL reference code
 * from the launching intent, and may start voice search at once. Voice recognition results come
 * back through onActivityResult to the widget. onStop releases the widget and finishes the
 * activity, so every visit starts from a new widget.
 */
package jp.co.belvevo.android.zuckswidget.search;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import jp.co.belvevo.android.zuckswidget.R;
import jp.co.belvevo.android.zuckswidget.search.history.util.DebugLog;
import jp.co.belvevo.android.zuckswidget.search.widget.SearchWidget;

/**
 * SearchWidgetを使用する時に継承するActivity
 * 
 */
public class BelvevoSearchActivity extends Activity {

	// ログ出力用のタグ
	private static final String TAG = "BelvevoSearchActivity";

	/** Searchの実処理 */
	private SearchWidget searchWidget;

	/**
	 * SearchWidgetの初期化処理。XMLのレイアウトをリソースから取得します。
	 * 
	 * @param icicle
	 */
	@Override
	public void onCreate(Bundle icicle) {
		DebugLog.debug(TAG, "onCreate : ");
		super.onCreate(icicle);
		// XMLで定義したLayoutを設定する
		setContentView(R.layout.belvevo_search);

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onStart() {
		DebugLog.debug(TAG, "onStart() : ");
		super.onStart();

		// 検索処理クラスの生成
		searchWidget = new SearchWidget(BelvevoSearchActivity.this);

		// 画面表示に必要なリソースをセットする。
		searchWidget.setSearchResIds(R.id.belvevo_search_editText, R.id.belvevo_search,
				R.id.belvevo_search_speak_btn, R.id.listview);
		// Row resource IDs must be in place before loadSearchHistory, because building the list
		// passes them to the adapter. The search IDs above must come after setContentView, because
		// they are looked up in the activity.
		searchWidget.setListResIds(R.layout.belvevo_search_list,
				R.id.belvevo_search_list_text, R.id.belvevo_search_list_delete_image,
				R.id.belvevo_search_list_edit_image);

		searchWidget.loadSearchHistory();

		// 各Activityへの意図から遷移チャンネルのコードを取得する
		String refValue = getIntent().getStringExtra("RefValue");
		// With no extra the code is belvevo_serch_ref alone; otherwise it is prefixed, e.g. "top"
		// becomes "top_" followed by belvevo_serch_ref.
		if (refValue == null) {
			refValue = getResources().getString(R.string.belvevo_serch_ref);
		} else {
			refValue = refValue + "_"
					+ getResources().getString(R.string.belvevo_serch_ref);
		}
		searchWidget.setReference(R.string.belvevo_serch_url, refValue);

		// 各Activityへの意図から音声検索の判定を行う。
		String searchType = getIntent().getStringExtra("SearchType");
		// Only the exact extra "voice" starts recognition; any other value, or no value, leaves
		// the text field for typing.
		if ("voice".equals(searchType)) {
			// 音声検索を起動させる。
			searchWidget.startVoiceSearch();
		}

		DebugLog.verbose(TAG, "onStart() : searchType is " + searchType
				+ " ref is " + refValue);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		DebugLog.debug(TAG, "onActivityResult : resultCode is " + resultCode);

		// Request code 0 is the one SearchWidget.startVoiceSearch uses when it launches the
		// recognizer.
		if (requestCode == 0) {
			// 音声の結果を処理する。
			searchWidget.handleVoiceResult(data, resultCode);
		}

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		DebugLog.debug(TAG, "onConfigurationChanged() : newConfig is "
				+ newConfig);
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onStop() {
		DebugLog.debug(TAG, "onStop() : ");
		super.onStop();

		// 生成したインスタンスを解放してnullを代入する。
		if (searchWidget != null) {
			searchWidget.release();
			searchWidget = null;
		}

		// Finishing on every stop keeps no paused copy of this screen, so the next launch runs
		// onCreate and onStart again.
		finish();
	}

}
