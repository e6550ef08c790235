package jp.co.belvevo.android.zuckswidget.search.widget;

import jp.co.belvevo.android.zuckswidget.search.history.util.DebugLog;

/**
 * 検索履歴データクラス
 * 
 * <pre>
 * 検索履歴のデータを表すクラス
 * </pre>
 * 
 */
class SearchItem {

  /**
   * 単語
   */
  public String word;

  /**
   * カラムID
   */
  public int column;

  /**
   * 履歴ID
   */
  public int historyId;

  /**
   * コンストラクタ
   * 
   * <pre>
   * 検索履歴のデータを生成する
   * </pre>
   * 
   * @param word 単語
   * @param column カラムID
   * @param historyId 履歴ID
   */
  public SearchItem(String word, int column, int historyId) {
    // DebugLog.debug writes nothing, so building this message is the only cost. All three fields
    // are stored exactly as given.
    DebugLog.debug("BelvevoSearchList",
        "BelvevoSearchList word is " + word + " column is " + column
            + " historyId is " + historyId);
    this.word = word;
    this.column = column;
    this.historyId = historyId;
  }

}
