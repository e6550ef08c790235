/*
 * Drives the home screen widget through BelvevoWidgetService. Each update starts the service,
 * which redraws the layout and wires its click intents. Removing a widget stops it, and enable and
 * disable only log and defer to the base class.
 */
package jp.co.belvevo.android.zuckswidget.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import jp.co.belvevo.android.zuckswidget.search.history.util.DebugLog;

/**
 * BelvevoWidgetProviderクラス
 *
 * <pre>
 * BELVEVO Widgetのウィジェット設定クラス.
 * </pre>
 *
 */
public class BelvevoWidgetProvider extends AppWidgetProvider {
  /**
   * ロガー用のタグ
   **/
  private static final String TAG = "BelvevoWidgetProvider";

  @Override
  public void onDeleted(Context context, int[] appWidgetIds) {
    DebugLog.debug(TAG, "onDeleted : ");
    super.onDeleted(context, appWidgetIds);
    // The service is stopped on every deletion, whether or not other widget instances remain.
    Intent intent = new Intent(context, BelvevoWidgetService.class);
    context.stopService(intent);
  }

  @Override
  public void onDisabled(Context context) {
    DebugLog.debug(TAG, "onDisabled : ");
    super.onDisabled(context);
  }

  @Override
  public void onEnabled(Context context) {
    DebugLog.debug(TAG, "onEnabled : ");
    super.onEnabled(context);
  }

  @Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager,
      int[] appWidgetIds) {
    DebugLog.debug(TAG, "onUpdate : ");
    super.onUpdate(context, appWidgetManager, appWidgetIds);
    // This intent carries no action, so the service only redraws the widget and opens no search
    // screen.
    Intent intent = new Intent(context, BelvevoWidgetService.class);
    context.startService(intent);
  }
}
