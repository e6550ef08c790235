package jp.co.belvevo.android.zuckswidget.widget;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.widget.RemoteViews;

import jp.co.belvevo.android.zuckswidget.R;
import jp.co.belvevo.android.zuckswidget.search.BelvevoSearchActivity;
import jp.co.belvevo.android.zuckswidget.search.history.util.AppConstants;
import jp.co.belvevo.android.zuckswidget.search.history.util.DebugLog;

public class BelvevoWidgetService extends Service {
  /**
   * ロガー用のタグ
   **/
  private static final String TAG = "BelvevoWidgetService";

  /**
   * サービスの Search アクション設定
   */
  private static final String ACTION_SEARCH_WINDOW =
      "jp.co.belvevo.android.zuckswidget.widget.BelvevoWidgetProvider.ACTION_SEARCH_WINDOW";

  /**
   * サービスの Voice アクション設定
   */
  private static final String ACTION_VOICE =
      "jp.co.belvevo.android.zuckswidget.widget.BelvevoWidgetProvider.ACTION_VOICE";

  /**
   * remoteViews オブジェクト
   */
  private RemoteViews remoteViews;

  /**
   * ウィジェットボタンタッチ時の サービスアクションの作成
   * 
   * <pre>
   * ウィジェットの各ボタンをタッチした時のサービスアクションを作成する
   * </pre>
   * 
   */
  private void setViewIntent() {
    DebugLog.debug(TAG, "setViewIntent : ");

    // belvevo_widget_bodyボタン用
    // このボタンをタッチするとサービスを起動する
    // サービスのアクション ACTION_SEARCH_WINDOW を呼びだすように指定
    { // 仮想ブロック
      // Both PendingIntents use request code 0 and flags 0. They stay distinct only because their
      // actions differ; sharing an action would make the second replace the first. Service intents
      // must name their service, so both carry this class besides the action.
      Intent serviceIntent = new Intent(getApplicationContext(), BelvevoWidgetService.class);
      serviceIntent.setAction(ACTION_SEARCH_WINDOW);

      // サービスを呼び出す設定
      PendingIntent pendingIntent =
          PendingIntent.getService(getApplicationContext(), 0, serviceIntent, 0);
      remoteViews.setOnClickPendingIntent(R.id.belvevo_widget_search_window, pendingIntent);
    }

    // belvevo_widget_voiceボタン用
    // このボタンをタッチするとサービスを起動する
    // サービスのアクション ACTION_VOICE を呼びだすように指定
    { // 仮想ブロック
      Intent serviceIntent = new Intent(getApplicationContext(), BelvevoWidgetService.class);
      // アクションを設定
      serviceIntent.setAction(ACTION_VOICE);

      // サービスを呼び出す設定
      PendingIntent pendingIntent =
          PendingIntent.getService(getApplicationContext(), 0, serviceIntent, 0);
      remoteViews.setOnClickPendingIntent(R.id.belvevo_widget_voice_btn, pendingIntent);
    }
  }

  /**
   * launchSearchActivity
   * 
   * <pre>
   * 検索ウィンドウを起動する.
   * </pre>
   * 
   * @param searchType 検索タイプ
   */
  private void launchSearchActivity(String searchType) {
    DebugLog.debug(TAG, "startActivity : action is " + searchType);
    // 検索ウィンドウの表示を行う設定
    // 遷移先フォーム用のIntentを生成する。
    Intent intent =
        new Intent(getApplicationContext(), BelvevoSearchActivity.class);

    // 検索タイプを設定する
    intent.putExtra(AppConstants.searchTypeExtra, searchType);

    // 新しいタスクとして起動する設定
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // 遷移先の画面を起動。
    startActivity(intent);
  }

  /**
   * onBind
   * 
   * <pre>
   * 常にnullを返す
   * </pre>
   * 
   */
  @Override
  public IBinder onBind(Intent intent) {
    DebugLog.debug(TAG, "onBlind :");
    // Binding is not supported; the service is only started via startService or the widget
    // PendingIntents.
    return null;
  }

  /**
   * onStart
   * 
   * <pre>
   * サービスが開始されたときに呼び出される onStart コールバック
   * </pre>
   * 
   */
  @Override
  public void onStart(Intent intent, int startId) {
    DebugLog.error(TAG, "onStart : startId is " + startId);

    // レイアウト定義のオブジェクトを作成
    remoteViews = new RemoteViews(getPackageName(), R.layout.belvevo_widget_search);
    // 作成されたレイアウト定義オブジェクトにボタン用処理を追加
    setViewIntent();

    // The intent is null when the system restarts the service; in that case only the widget
    // display is refreshed.
    if (intent != null) {
      // サービスのアクションがボディボタンならば処理をする
      if (ACTION_SEARCH_WINDOW.equals(intent.getAction())) {
        // 遷移先画面のActivityを呼び出すメソッド
        launchSearchActivity(AppConstants.typeSearch);
      }

      // サービスのアクションが 音声 ボタンならば処理をする
      if (ACTION_VOICE.equals(intent.getAction())) {
        // Only one of the two actions can match, so at most one activity is started per call.
        launchSearchActivity(AppConstants.typeVoice);
      }
    }

    // ウィジェットの GUI 表示を更新する
    // プロバイダクラスのコンポーネント指定
    ComponentName thisWidget =
        new ComponentName(getApplicationContext(), BelvevoWidgetProvider.class);
    AppWidgetManager manager = AppWidgetManager.getInstance(
        getApplicationContext());
    // This updates all widgets of the provider at once, not just specific ids.
    manager.updateAppWidget(thisWidget, remoteViews);
  }

}
