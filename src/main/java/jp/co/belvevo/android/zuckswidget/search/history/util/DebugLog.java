package jp.co.belvevo.android.zuckswidget.search.history.util;

/**
 * デバッグログクラス
 * <pre>
 * ログ出力の呼び出し口となるクラス。出力は行わず、常に0を返す。
 * </pre>
 *
 */
public final class DebugLog {

  /**
   * Verboseログ出力
   * 
   * @param tag タグ
   * @param msg 出力文字列
   * @return 常に0
   */
  public static int verbose(String tag, String msg) {
    // Every method in this class ignores its arguments and returns 0. Calls across the app
    // therefore produce no log output, though callers still build their message strings.
    return 0;
  }

  /**
   * Verboseログ出力
   * 
   * @param tag タグ
   * @param msg Throwableの文字列
   * @param tr Throwable
   * @return 常に0
   */
  public static int verbose(String tag, String msg, Throwable tr) {
    return 0;
  }

  /**
   * Verboseログ出力
   * 
   * @param tag タグ
   * @param tr Throwable
   * @return 常に0
   */
  public static int verbose(String tag, Throwable tr) {
    return 0;
  }

  /**
   * Debugログ出力
   * 
   * @param tag タグ
   * @param msg 出力文字列
   * @return 常に0
   */
  public static int debug(String tag, String msg) {
    // This is the method used throughout SearchHistory and the widget classes. It discards both
    // tag and message.
    return 0;
  }

  /**
   * Debugログ出力
   * 
   * @param tag タグ
   * @param msg Throwableの文字列
   * @param tr Throwable
   * @return 常に0
   */
  public static int debug(String tag, String msg, Throwable tr) {
    return 0;
  }

  /**
   * Infoログ出力
   * 
   * @param tag タグ
   * @param msg 出力文字列
   * @return 常に0
   */
  public static int info(String tag, String msg) {
    return 0;
  }

  /**
   * Infoログ出力
   * 
   * @param tag タグ
   * @param msg Throwableの文字列
   * @param tr Throwable
   * @return 常に0
   */
  public static int info(String tag, String msg, Throwable tr) {
    return 0;
  }

  /**
   * Warningログ出力
   * 
   * @param tag タグ
   * @param msg 出力文字列
   * @return 常に0
   */
  public static int warning(String tag, String msg) {
    return 0;
  }

  /**
   * Warningログ出力
   * 
   * @param tag タグ
   * @param msg Throwableの文字列
   * @param tr Throwable
   * @return 常に0
   */
  public static int warning(String tag, String msg, Throwable tr) {
    return 0;
  }

  /**
   * Errorログ出力
   * 
   * @param tag タグ
   * @param msg 出力文字列
   * @return 常に0
   */
  public static int error(String tag, String msg) {
    // This is also silent, including the error-level call made at every service start.
    return 0;
  }

  /**
   * Errorログ出力
   * 
   * @param tag タグ
   * @param msg Throwableの文字列
   * @param tr Throwable
   * @return 常に0
   */
  public static int error(String tag, String msg, Throwable tr) {
    return 0;
  }

}
