package jp.co.belvevo.android.zuckswidget.search.widget;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import jp.co.belvevo.android.zuckswidget.search.history.util.AppConstants;
import jp.co.belvevo.android.zuckswidget.search.history.util.DebugLog;

/**
 * 検索履歴のDB取得クラス
 *
 * <pre>
 * 検索履歴のDBに対して各種処理を実施する.
 * </pre>
 *
 */
public class SearchHistory {

  /**
   * TAG
   */
  private static final String TAG = "BelvevoSearchHistory";

  /**
   * DB名
   */
  private static final String DATABASE_NAME = "searchhistory.db";

  /**
   * DBバージョン
   */
  private static final int DATABASE_VERSION = 1;

  /**
   * オブジェクト
   */
  private static SearchHistory instance = null;

  /**
   * DBオブジェクト
   */
  private SQLiteDatabase database;

  /**
   * データベースヘルパー
   */
  private DatabaseHelper dbHelper;

  /**
   * コンテキスト
   */
  private Context context;

  /**
   * コンストラクタ
   * 
   * <pre>
   * クラスのインスタンスを生成する.
   * </pre>
   * 
   * @param context アプリケーションコンテキスト
   */
  private SearchHistory(Context context) {
    // The database is not opened here; open() must run before any query, insert, update or delete,
    // or the database field is still null.
    DebugLog.debug(TAG, "BelvevoSearchHistory : ");
    this.context = context;
    this.dbHelper = new DatabaseHelper(this.context);
  }

  /**
   * インスタンス取得
   * 
   * <pre>
   * 唯一のインスタンスを取得する.
   * </pre>
   * 
   * @param context アプリケーションコンテキスト
   * @return SearchHistoryオブジェクト
   */
  public static SearchHistory getInstance(Context context) {
    // Only the first caller's context is kept; later contexts are ignored until deleteInstance()
    // clears the instance.
    DebugLog.debug(TAG, "getInstance : mInstance is " + instance);
    if (instance == null) {
      instance = new SearchHistory(context);
    }
    return instance;
  }

  /**
   * 全件取得
   * 
   * <pre>
   * DBの履歴データを日付の降順で一定の件数だけ取得する.
   * </pre>
   * 
   * @param limitValue 取得する件数
   * @return DBから取得した履歴データ
   */
  public Cursor selectAll(String limitValue) {
    // limitValue is passed as the SQL LIMIT text, e.g. "20" returns the 20 newest rows. Rows saved
    // in the same second have no fixed order between them.
    DebugLog.debug(TAG, "selectAll : Limit count is " + limitValue);
    // SELECT * FROM [tablename] ORDER BY datetime DESC LIMIT [resultCount]
    return database.query(AppConstants.tableName, null, null, null, null,
        null, AppConstants.dateColumn + " DESC", limitValue);
  }

  /**
   * インスタンス破棄
   * 
   * <pre>
   * SearchHistoryクラスのインスタンスを破棄する.
   * </pre>
   * 
   */
  public void deleteInstance() {
    // After this, close() and every query fail until getInstance() and open() run again.
    DebugLog.debug(TAG, "deleteInstance : ");
    if (dbHelper != null) {
      dbHelper.close();
      dbHelper = null;
    }
    database = null;
    context = null;
    instance = null;
  }

  /**
   * DB削除(rowId)
   * 
   * <pre>
   * DBから指定したrowIdの値を削除する
   * </pre>
   * 
   * @param rowId 削除したい履歴のID
   */
  public void deleteId(int rowId) {
    DebugLog.debug(TAG, "deleteId : RowId is " + rowId);
    // rowId is an int, so it is concatenated directly; no quoting is needed.
    database.delete(AppConstants.tableName, AppConstants.idColumn + "="
        + rowId, null);
  }

  /**
   * 取得(文字列)
   * 
   * <pre>
   * 指定した文字列のデータをDBから取得する.
   * </pre>
   * 
   * @param word 取得する文字列
   * @return DBから取得した履歴データ
   */
  public Cursor selectWord(String word) {
    DebugLog.debug(TAG, "selectWord : word is " + word);

    // SELECT * FROM [tablename] WHERE [wordColumn]=[word]
    return database.query(AppConstants.tableName, null,
        AppConstants.wordColumn + "= ?",
        new String[] {word}, null, null, null);
  }

  /**
   * DB解放
   * 
   * <pre>
   * DBのヘルパークラスを解放する.
   * </pre>
   * 
   */
  public void close() {
    DebugLog.debug(TAG, "close : ");
    dbHelper.close();
  }

  /**
   * DB削除(件数超過分)
   * 
   * <pre>
   * DBのデータを最新から指定した件数のみ残して、そのほかを削除する.
   * </pre>
   * 
   * @param maxHistories 残す件数
   */
  public void deleteOverCount(int maxHistories) {
    // Keeps the newest maxHistories rows by datetime. For example, 25 rows with maxHistories 20
    // deletes the 5 oldest. 0 deletes all rows, and a negative value means no limit in SQLite, so
    // nothing is deleted.
    DebugLog.debug(TAG, "deleteOverCount : count is " + maxHistories);
    // DELETE FROM [tablename] WHERE [idColumn] NOT IN (SELECT [idColumn] FROM
    // [tablename] ORDER BY [dateColumn] 
    // DESC LIMIT [maxHistories] OFFSET 0);

    String deleteSql = "delete from " +
            AppConstants.tableName +
            " WHERE " +
            AppConstants.idColumn +
            "  NOT IN " +
            "(SELECT " +
            AppConstants.idColumn +
            " from " +
            AppConstants.tableName +
            " ORDER BY " +
            AppConstants.dateColumn +
            " DESC LIMIT " +
            maxHistories +
            " OFFSET 0);";

    database.execSQL(deleteSql);
    // VACUUM rebuilds the file to return freed pages. SQLite rejects it inside an open
    // transaction.
    database.execSQL("vacuum");
  }

  /**
   * オープン
   * 
   * <pre>
   * データベースへの接続をオープンする.
   * </pre>
   * 
   * @exception SQLException データベースが開けなかった場合の例外
   * @return SearchHistoryオブジェクト
   */
  public SearchHistory open() {
    DebugLog.debug(TAG, "open : ");
    this.database = dbHelper.getWritableDatabase();
    return this;
  }

  /**
   * DB更新
   * 
   * <pre>
   * DBの指定した文字列の日付を更新する.
   * </pre>
   * 
   * @param word 文字列
   */
  public void updateWord(String word) {
    // Every row with this exact word gets the current time. If no row matches, nothing changes and
    // no row is added.
    DebugLog.debug(TAG, "updateWord : word is " + word);
    //フォーマットの設定
    Calendar date = Calendar.getInstance();
    // A new formatter is made on each call because SimpleDateFormat is not safe to share across
    // threads. It uses the default time zone.
    final SimpleDateFormat formatter =
        new SimpleDateFormat(AppConstants.dateFormatPattern);

    // 更新する値を設定する
    ContentValues values = new ContentValues();
    values.put(AppConstants.dateColumn, formatter.format(date.getTime()));

    database.update(AppConstants.tableName, values, AppConstants.wordColumn
        + "= ?", new String[] {word});
  }

  /**
   * DB登録
   * 
   * <pre>
   * DBに対して履歴情報の登録を行う.
   * 新規挿入なので、重複は考慮しない.
   * </pre>
   * 
   * @param word 挿入する文字列
   */
  public void insertWord(String word) {
    // No duplicate check is made, so the same word can be stored twice.
    DebugLog.debug(TAG, "insertWord : word is " + word);
    //フォーマットの設定
    Calendar date = Calendar.getInstance();
    final SimpleDateFormat formatter =
        new SimpleDateFormat(AppConstants.dateFormatPattern);

    // 新しい行に入れる値を設定する
    ContentValues values = new ContentValues();
    values.put(AppConstants.wordColumn, word);
    values.put(AppConstants.dateColumn, formatter.format(date.getTime()));

    // This throws SQLException on failure. For example, a null word breaks the NOT NULL rule on
    // the word column.
    database.insertOrThrow(AppConstants.tableName, null, values);
  }
}
