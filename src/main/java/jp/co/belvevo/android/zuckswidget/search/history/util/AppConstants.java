package jp.co.belvevo.android.zuckswidget.search.history.util;

/**
 * 定数クラス
 *
 * <pre>
 * アプリケーションで利用する定数をまとめたクラス
 * </pre>
 *
 */
public interface AppConstants {

  /**
   * String型の先頭の空白パターン
   */
  public static final String leadingSpacePattern = "^[\\s\u3000]*";

  /**
   * String型の末尾の空白パターン
   */
  public static final String trailingSpacePattern = "[\\s\u3000]*$";

  /**
   * 検索履歴削除用ラベル
   */
  public static final String deleteHistoryLabel = "検索履歴から削除";

  /**
   * 選択肢（はい）用ラベル
   */
  public static final String yesLabel = "はい";

  /**
   * 選択肢（いいえ）用ラベル
   */
  public static final String noLabel = "いいえ";

  /**
   * 日付用のフォーマット型
   */
  public static final String dateFormatPattern = "yyyy-MM-dd HH:mm:ss";

  /**
   * 履歴件数規定値（文字列）
   */
  public static final String defaultLimitText = "20";

  /**
   * 履歴件数規定値
   */
  public static final int defaultLimit = 20;

  /**
   * オフセット規定値
   */
  public static final int defaultOffset = 0;

  /**
   * フラグ（true）
   */
  public static final boolean searchEnabled = true;

  /**
   * フラグ（false）
   */
  public static final boolean verboseEnabled = false;

  /**
   * テーブル名
   */
  public static final String tableName = "history";

  /**
   * idカラム名
   */
  public static final String idColumn = "_id";

  /**
   * 文字列カラム名
   */
  public static final String wordColumn = "searchword";

  /**
   * 日付カラム名
   */
  public static final String dateColumn = "datetime";

  /**
   * Intentの検索タイプを定義する文字列
   */
  public static final String searchTypeExtra = "SearchType";

  /**
   * Intentの参照先を定義する文字列
   */
  public static final String refValueExtra = "RefValue";

  /**
   * Intentの通常の検索を表す文字列
   */
  public static final String typeSearch = "search";

  /**
   * Intentの音声による検索を表す文字列
   */
  public static final String typeVoice = "voice";

  /**
   * セパレータ
   */
  public static final String separator = "_";

  /**
   * バージョン文字列
   */
  public static final String version = "2.1.0";

  /**
   * フラグ（false）
   */
  public static final boolean flagFalse = false;

  /**
   * エンコード形式
   */
  public static final String encoding = "UTF-8";

  /**
   * 音声による検索の名称
   */
  public static final String voiceSearchName = "Voice Search";
}
