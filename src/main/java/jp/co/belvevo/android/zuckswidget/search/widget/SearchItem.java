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
   * リストの位置
   */
  public int position;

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
   * @param position リストの位置
   * @param historyId 履歴ID
   */
  public SearchItem(String word, int position, int historyId) {
    // DebugLog.debug writes nothing, so building this message is the only cost. All three fields
    // are stored exactly as given.
    DebugLog.debug("BelvevoSearchList",
        "BelvevoSearchList word is " + word + " column is " + position
            + " historyId is " + historyId);
    this.word = word;
    this.position = position;
    this.historyId = historyId;
  }

}
