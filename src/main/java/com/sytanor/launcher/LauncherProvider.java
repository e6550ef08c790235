/*
 * Maps each URI to a table through UriQuery, whose key names the table and whose selection and
 * arguments come from the caller or from the URI's _id segment. Queries, inserts, updates and
 * deletes run as plain SQLite calls against the database that LauncherDatabaseHelper opens.
 * onCreate also registers the provider with the application, prepares the theme manager, and fills
 * the favorites table from the theme when a reload is pending. Writes announce changes through
 * sendNotify.
 */
package com.sytanor.launcher;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import app.icon.resources.ResourceManager;
import app.icon.resources.ThemeManager;

/**
 * Serves the launcher database (favorites, count, themes, preference) under
 * content://com.sytanor.launcher.df.settings/<package>/<table>[/<_id>]. The package segment is
 * not used: every package maps to the same tables. Changes are announced only for URIs that carry
 * notify=true.
 */
public class LauncherProvider extends ContentProvider {

	static final String AUTHORITY = "com.sytanor.launcher.df.settings";
	private static final String DATABASE_NAME = "launcher.db";
	private static final String PARAMETER_NOTIFY = "notify";

	/**
	 * Announced when a new database dropped the widget host's ids; the launcher then restarts
	 * listening for its widgets.
	 */
	static final Uri NOTIFY_URI = Uri.parse("content://" + AUTHORITY + "/appWidgetReset");

	/**
	 * The theme helper the default favorites are read through.
	 */
	static ResourceManager themes;

	/**
	 * Set by LauncherDatabaseHelper while it places an item that may replace the rows in its way.
	 */
	static boolean replaceExisting;

	private LauncherDatabaseHelper openHelper;

	/**
	 * Providers start before the application's onCreate, so the theme manager is set up here with
	 * the same arguments. When a favorites reload is pending (first start, theme change), the
	 * theme's favorite layout is written into the database.
	 */
	@Override
	public boolean onCreate() {
		Context context = getContext();
		openHelper = new LauncherDatabaseHelper(context, DATABASE_NAME);
		((LauncherApplication) context.getApplicationContext()).setProvider(this);
		ThemeManager manager = ThemeManager.getInstance();
		if (!manager.isInitialized()) {
			manager.init(context, context.getPackageName(), context.getResources(), context.getPackageManager());
		}
		// themes is set before loadDefaultFavorites runs, because the default favorites are read
		// through it.
		themes = manager.getHelper();
		if (LauncherPreferences.isReloadFavorites(context)) {
			openHelper.loadDefaultFavorites(openHelper.getWritableDatabase());
		}
		return true;
	}

	@Override
	public String getType(Uri uri) {
		UriQuery args = new UriQuery(uri, null, null);
		// With no selection from the URI (no _id segment) the type is a directory of rows; with
		// one, it is a single row. Either way the table name follows the slash.
		if (TextUtils.isEmpty(args.selection)) {
			return "vnd.android.cursor.dir/" + args.key;
		} else {
			return "vnd.android.cursor.item/" + args.key;
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		UriQuery args = new UriQuery(uri, selection, selectionArgs);
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables(args.key);
		SQLiteDatabase db = openHelper.getWritableDatabase();
		Cursor result = qb.query(db, projection, args.selection, args.selectionArgs, null, null, sortOrder);
		// The cursor is registered on the request URI, so it hears the notifyChange calls that
		// sendNotify makes for that URI.
		result.setNotificationUri(getContext().getContentResolver(), uri);
		return result;
	}

	/**
	 * Returns the new row's URI, the given URI with the row id appended, or null when the row
	 * was not inserted.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		UriQuery args = new UriQuery(uri);
		SQLiteDatabase db = openHelper.getWritableDatabase();
		long rowId = db.insert(args.key, null, initialValues);
		// SQLite returns -1 when the insert fails.
		if (rowId <= 0) {
			return null;
		}
		uri = ContentUris.withAppendedId(uri, rowId);
		// The notification goes out for the row URI with the id appended, and only if the URI
		// carries notify=true.
		sendNotify(uri);
		return uri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		UriQuery args = new UriQuery(uri, selection, selectionArgs);
		SQLiteDatabase db = openHelper.getWritableDatabase();
		int count = db.delete(args.key, args.selection, args.selectionArgs);
		// No notification is sent when nothing matched, even with notify=true.
		if (count > 0) {
			sendNotify(uri);
		}
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		UriQuery args = new UriQuery(uri, selection, selectionArgs);
		SQLiteDatabase db = openHelper.getWritableDatabase();
		int count = db.update(args.key, values, args.selection, args.selectionArgs);
		if (count > 0) {
			sendNotify(uri);
		}
		return count;
	}

	private void sendNotify(Uri uri) {
		// Only the exact string true turns notification on; a missing parameter or any other value
		// keeps writes silent.
		if ("true".equals(uri.getQueryParameter(PARAMETER_NOTIFY))) {
			getContext().getContentResolver().notifyChange(uri, null);
		}
	}
}
