/*
 * Opens and creates the SQLite file that SearchHistory reads and writes. SearchHistory builds one
 * helper per instance and calls getWritableDatabase on it in open, which triggers onCreate the
 * first time the file is missing. onCreate builds the single history table with an autoincrement
 * id, a search word and a datetime text column. onUpgrade is empty, so raising the version runs no
 * migration.
 */
package jp.co.belvevo.android.zuckswidget.search.widget;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import jp.co.belvevo.android.zuckswidget.search.history.util.AppConstants;
import jp.co.belvevo.android.zuckswidget.search.history.util.DebugLog;

/**
 * データベースヘルパークラス
 *
 * <pre>
 * データベース操作を行うためのヘルパークラス
 * </pre>
 *
 */
class DatabaseHelper extends SQLiteOpenHelper {

  /**
   * コンストラクタ
   * 
   * <pre>
   * データベースヘルパークラスのコンストラクタ
   * </pre>
   * 
   * @param context アプリケーションコンテキスト
   */
  public DatabaseHelper(Context context) {
    // The name and version repeat the DATABASE_NAME and DATABASE_VERSION constants in
    // SearchHistory, so keep both places in step.
    super(context, "searchhistory.db", null, 1);
    DebugLog.debug("BelvevoSearchHistory", "DatabaseHelper : DatabaseHelper ");
  }

  /**
   * onCreate
   * 
   * <pre>
   * テーブルの作成をする.
   * </pre>
   * 
   */
  @Override
  public void onCreate(SQLiteDatabase database) {
    DebugLog.debug("BelvevoSearchHistory", "DatabaseHelper : onCreate");
    // Dates are stored as yyyy-MM-dd HH:mm:ss text, so ordering by this column DESC sorts newest
    // first.
    database.execSQL("CREATE TABLE " + AppConstants.tableName + " ("
        + AppConstants.idColumn
        + " INTEGER PRIMARY KEY AUTOINCREMENT,"
        + AppConstants.wordColumn + " TEXT NOT NULL,"
        + AppConstants.dateColumn + " TEXT NOT NULL" + ");");
  }

  /**
   * onUpgrade
   * 
   * <pre>
   * 空実装
   * </pre>
   * 
   */
  @Override
  public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
  }

}
