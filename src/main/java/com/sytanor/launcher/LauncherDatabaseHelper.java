/*
 * Creates the launcher's SQLite tables and fills the favorites table from the theme's favorites
 * list. loadDefaultFavorites turns each parsed XML entry into ContentValues holding screen, cell
 * and container, then passes it by tag name to one add method. Each add method sets item type and
 * span, asks isSpaceAvailable whether the target cells or container are free, and inserts only
 * when LauncherPreferences.isReloadFavorites is true. The static LauncherProvider.replaceExisting
 * flag is shared state: the loop clears it before each entry and addShortcut sets it, so only
 * shortcut entries overwrite occupied places. updateIconResource and updateCount each run a single
 * write in their own transaction.
 */
package com.sytanor.launcher;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.icon.resources.ThemeManager;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

class LauncherDatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Supplies preferences, the package manager, resources and the content resolver to the methods
	 * below.
	 */
	private final Context context;
	/**
	 * Allocates widget ids for appwidget entries; onCreate deletes the host so a new database
	 * starts with no ids.
	 */
	private final AppWidgetHost appWidgetHost;

	private static final String TABLE_FAVORITES = "favorites";
	private static final String TAG_FAVORITE = "favorite";
	private static final String TAG_CLOCK = "clock";
	private static final String TAG_SEARCH = "search";
	private static final String TAG_APPWIDGET = "appwidget";
	private static final String TAG_SHORTCUT = "shortcut";

	/**
	 * Send notification that favorites data has changed
	 */
	private void notifyFavoritesChanged() {
		// Observers registered on NOTIFY_URI are told the favorites data changed.
		context.getContentResolver().notifyChange(LauncherProvider.NOTIFY_URI, null);
	}

	/**
	 * Returns how many entries were inserted. Entries with an unknown tag are skipped, and
	 * appwidget entries are never counted because addAppWidget returns false. The same intent and
	 * values objects serve every entry, so each add method has to set every column it needs.
	 */
	public int loadDefaultFavorites(SQLiteDatabase db) {
		final Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);

		int result = 0;
		ContentValues values = new ContentValues();
		PackageManager packageManager = context.getPackageManager();
		
		final String themePackageName = LauncherPreferences.getThemePackageName(context, "com.sytanor.launcher.df");
		ThemeManager.getInstance().loadTheme(themePackageName);

		ArrayList<HashMap<String, String>> favorites = LauncherProvider.themes.loadXmlList("R.xml.favorite");
		
		// A null list inserts nothing and returns 0.
		if(favorites != null) {
			for (HashMap<String, String> attrs : favorites) {
				
				// Reset for each entry so that only the shortcut branch, which sets it to true,
				// can replace existing rows.
				LauncherProvider.replaceExisting  = false;
				// Values are reused across entries; clearing keeps columns of the previous entry,
				// such as appWidgetId or intent, out of this one.
				values.clear();

				final String name = attrs.get("tagname");
				
				// A missing screen, x or y leaves the column unset. The add methods later unbox
				// these values, so such an entry throws NullPointerException, except for
				// appwidget, whose RuntimeException handler catches it. A non-numeric value throws
				// NumberFormatException here.
				if (attrs.containsKey("screen")) {
					values.put(FavoritesContract.SCREEN, Integer.parseInt(attrs.get("screen")));
				}
				if (attrs.containsKey("x")) {
					values.put(FavoritesContract.CELL_X, Integer.parseInt(attrs.get("x")));
				}
				if (attrs.containsKey("y")) {
					values.put(FavoritesContract.CELL_Y, Integer.parseInt(attrs.get("y")));
				}
				final String container = attrs.get(FavoritesContract.CONTAINER);
				// Entries without a container attribute go on the desktop, -10.
				if(container == null)
					values.put(FavoritesContract.CONTAINER, FavoritesContract.CONTAINER_DESKTOP);
				else
					values.put(FavoritesContract.CONTAINER, Integer.parseInt(container));

				boolean added = false;

				if (TAG_FAVORITE.equals(name)) {
					added = addAppShortcut(db, values, attrs, packageManager, intent);
				} else if (TAG_SEARCH.equals(name)) {
					added = addSearchItem(db, values);
				} else if (TAG_CLOCK.equals(name)) {
					added = addClockItem(db, values);
				} else if (TAG_APPWIDGET.equals(name)) {
					added = addAppWidget(db, values, attrs);
				} else if (TAG_SHORTCUT.equals(name)) {
					added = addShortcut(db, values, attrs);
				} 

				if (added)
					result++;
			}
		}

		return result;
	}
	
	/**
	 * Places a custom item with a fixed 4 by 1 span. Returns true only if isSpaceAvailable accepts
	 * the cells and favorites reload is enabled.
	 */
	private boolean addClockItem(final SQLiteDatabase db,
			final ContentValues values) {
		
		values.put(FavoritesContract.ITEM_TYPE, FavoritesContract.ITEM_TYPE_CUSTOM);
		values.put(FavoritesContract.SPAN_X, 4);
		values.put(FavoritesContract.SPAN_Y, 1);
		
		if(isSpaceAvailable(db, 
				((Integer) values.get(FavoritesContract.CONTAINER))
				.intValue(), 
				((Integer) values.get(FavoritesContract.SCREEN))
				.intValue(),
				((Integer) values.get(FavoritesContract.CELL_X))
				.intValue(),
				((Integer) values.get(FavoritesContract.CELL_Y))
				.intValue(),
				((Integer) values.get(FavoritesContract.SPAN_X))
				.intValue(),
				((Integer) values.get(FavoritesContract.SPAN_Y))
				.intValue())) 
		{
			// With reload off nothing is written and the entry is not counted, even when the cells
			// are free.
			if(LauncherPreferences.isReloadFavorites(context)) {
				db.insert(TABLE_FAVORITES, null, values);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Same steps as addClockItem, but the row is stored as a widget-type item; the span is again a
	 * fixed 4 by 1.
	 */
	private boolean addSearchItem(final SQLiteDatabase db,
			final ContentValues values) {
		
		values.put(FavoritesContract.ITEM_TYPE, FavoritesContract.ITEM_TYPE_WIDGET);
		values.put(FavoritesContract.SPAN_X, 4);
		values.put(FavoritesContract.SPAN_Y, 1);
		
        if(isSpaceAvailable(db, 
        		((Integer) values.get(FavoritesContract.CONTAINER))
        		.intValue(), 
        		((Integer) values.get(FavoritesContract.SCREEN))
        		.intValue(),
                ((Integer) values.get(FavoritesContract.CELL_X))
                .intValue(),
                ((Integer) values.get(FavoritesContract.CELL_Y))
                .intValue(),
                ((Integer) values.get(FavoritesContract.SPAN_X))
                .intValue(),
                ((Integer) values.get(FavoritesContract.SPAN_Y))
                .intValue())) 
        {
        	if(LauncherPreferences.isReloadFavorites(context)) {
        		db.insert(TABLE_FAVORITES, null, values);
        		return true;
        	}
        }
        return false;
	}
	
	/**
	 * Adds the widget entry and binds it; the result is always false, so
	 * widgets are not counted as loaded favorites.
	 */
	private boolean addAppWidget(final SQLiteDatabase db, 
			final ContentValues values, final HashMap<String, String> attrs) {
		
		final String pkg = "com.sytanor.launcher.df";
		final String cls = "com.sytanor.nos_test_launcher.WidgetMain";
		
		if (pkg != null && cls != null) {
			ComponentName cn = new ComponentName(pkg, cls);
			final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			
			try {
                int appWidgetId = appWidgetHost.allocateAppWidgetId();
                
                values.put(FavoritesContract.ITEM_TYPE, 4);
                // Unlike clock and search, the widget span comes from the spanX and spanY
                // attributes. A missing or non-numeric value throws a RuntimeException, which the
                // handler below catches.
                values.put(FavoritesContract.SPAN_X, 
                		Integer.parseInt(attrs.get("spanX")));
                values.put(FavoritesContract.SPAN_Y, 
                		Integer.parseInt(attrs.get("spanY")));
                values.put(FavoritesContract.APP_WIDGET_ID, appWidgetId);

                // check what's occupied
                boolean foundCellSpan = isSpaceAvailable(db, 
                		((Integer) values.get(FavoritesContract.CONTAINER))
                		.intValue(), 
                		((Integer) values.get(FavoritesContract.SCREEN))
                		.intValue(),
                        ((Integer) values.get(FavoritesContract.CELL_X))
                        .intValue(),
                        ((Integer) values.get(FavoritesContract.CELL_Y))
                        .intValue(),
                        ((Integer) values.get(FavoritesContract.SPAN_X))
                        .intValue(),
                        ((Integer) values.get(FavoritesContract.SPAN_Y))
                        .intValue());
                if (!foundCellSpan) {
                    return foundCellSpan;
                }
                // The row is written first and the allocated id is then bound to cn.
                if(LauncherPreferences.isReloadFavorites(context)) {
                	db.insert(TABLE_FAVORITES, null, values);
                	appWidgetManager.bindAppWidgetId(appWidgetId,cn);
                }
            } catch (RuntimeException ex) {
                // Failures from allocation, span parsing, the space check or binding all end here
                // and return false.
                Log.e("LauncherProvider", "Problem allocating appWidgetId", ex);
                return false;
            }
		}
		return false;
	}

	/**
	 * Resolves the iconid attribute to a launcher activity through the theme, builds its launch
	 * intent and title, and inserts a 1 by 1 application item. Returns false when iconid is
	 * absent, the theme maps it to no activity, the activity is not installed, the cell is taken
	 * or reload is off.
	 */
	private boolean addAppShortcut(final SQLiteDatabase db, 
			final ContentValues values, final HashMap<String, String> attrs,
			final PackageManager packageManager, final Intent intent) {
		
		String packageName = null;
		String className = null;
		
		String iconid = attrs.get("iconid");
		
		try {
    		if(iconid == null)
    			return false;
    		
			ComponentName cn = LauncherProvider.themes.findLauncherActivity(iconid, null, null);
			if (cn == null)
				return false;
			
			packageName = cn.getPackageName();
			className = cn.getClassName();

			if (packageName != null && className != null) {
				ComponentName activity = new ComponentName(packageName, className);
				// Throws NameNotFoundException when the activity is not installed, which skips the
				// entry; otherwise the returned info supplies the title.
				ActivityInfo info = packageManager.getActivityInfo(activity, 0);
				// The intent comes from loadDefaultFavorites and is shared, so its component and
				// flags are overwritten here for each entry.
				intent.setComponent(activity);

				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				// toUri(0) turns the intent into a string so it fits the TEXT intent column.
				values.put(FavoritesContract.INTENT, intent.toUri(0));
				values.put(FavoritesContract.TITLE, info.loadLabel(packageManager)
						.toString());
				values.put(FavoritesContract.ITEM_TYPE, FavoritesContract.ITEM_TYPE_APPLICATION);
				values.put(FavoritesContract.SPAN_X, 1);
				values.put(FavoritesContract.SPAN_Y, 1);
				
				if(iconid != null)
					values.put("icon_id" , iconid);
				values.put(FavoritesContract.CUSTOMIZED, 0);
				
	            if(isSpaceAvailable(db, 
	            		((Integer) values.get(FavoritesContract.CONTAINER))
	            		.intValue(), 
	            		((Integer) values.get(FavoritesContract.SCREEN))
	            		.intValue(),
	                    ((Integer) values.get(FavoritesContract.CELL_X))
	                    .intValue(),
	                    ((Integer) values.get(FavoritesContract.CELL_Y))
	                    .intValue(),
	                    ((Integer) values.get(FavoritesContract.SPAN_X))
	                    .intValue(),
	                    ((Integer) values.get(FavoritesContract.SPAN_Y))
	                    .intValue())) 
	            {
	            	if(LauncherPreferences.isReloadFavorites(context)) {
	            		db.insert(TABLE_FAVORITES, null, values);
	            		return true;
	            	}
	            }
			}

		}catch (PackageManager.NameNotFoundException e) {
			// the activity is not installed, the item is skipped
		}
		return false;
	}
	
	/**
	 * Builds a 1 by 1 shortcut from the icon, title and uri attributes, where icon and title are
	 * resource ids that may carry a leading @. A missing icon or title attribute throws
	 * NullPointerException and a non-numeric id throws NumberFormatException; neither is caught
	 * here.
	 */
	private boolean addShortcut(final SQLiteDatabase db, 
			final ContentValues values, final HashMap<String, String> attrs) {

		final String iconAttr = attrs.get("icon");
		// Example: "@123" becomes "123", which parseInt below turns into 123.
		final String iconIdText = iconAttr.startsWith("@") ? iconAttr.substring(1)
				: iconAttr;

		final String titleAttr = attrs.get("title");
		final String titleIdText =  titleAttr.startsWith("@") ? titleAttr.substring(1)
				: titleAttr;
		final int iconId = Integer.parseInt(iconIdText);
		final int textId = Integer.parseInt(titleIdText);
		
		final String iconid = attrs.get("iconid");
		
		String title = null;
		
		Resources res = null;
		// The title comes from the theme package's resources. If the package is not installed or
		// the string is missing there, the launcher's own resources are used. res follows the
		// same choice, so the icon name below comes from the same source. A title missing there
		// too, or a zero id, skips the shortcut.
		try {
			final String themePackageName = LauncherPreferences.getThemePackageName(context, "com.sytanor.launcher.df");
			Context themeContext = context.createPackageContext(
				themePackageName, Context.CONTEXT_IGNORE_SECURITY);
			res = themeContext.getResources();
            title = res.getString(textId);
        } catch (Resources.NotFoundException e){
			res = context.getResources();
            // getText with a null default returns null instead of throwing when the id is missing,
            // so title stays null and the entry is skipped.
            title = res.getText(textId, null) != null ? res.getString(textId) : null;
			e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
        	res = context.getResources();
        	title = res.getText(textId, null) != null ? res.getString(textId) : null;
        	e.printStackTrace();
        }
		if (title == null)
			return false;

		Intent intent;
		String uri = null;
		try {
			uri = attrs.get("uri");

			// An entry without a uri is skipped.
			if(uri == null)
				return false;
			
			if(uri.matches(".*com.sytanor.launcher.df.*")) {
				uri = uri.replace("com.sytanor.launcher.df", "com.sytanor.launcher.df");
			}
			
			// A malformed uri throws URISyntaxException, which the handler below turns into false.
			intent = Intent.parseUri(uri, 0);
			
			if ((iconId!=0)&&  (textId!=0)) {
				// setFlags replaces any flags parsed from the uri with FLAG_ACTIVITY_NEW_TASK
				// alone.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    values.put(FavoritesContract.INTENT, intent.toUri(0));
			    values.put(FavoritesContract.TITLE, title);
			    values.put(FavoritesContract.ITEM_TYPE, FavoritesContract.ITEM_TYPE_SHORTCUT);
				values.put(FavoritesContract.SPAN_X, 1);
				values.put(FavoritesContract.SPAN_Y, 1);
				// The icon is stored as a package and resource name rather than a bitmap.
				// getResourceName reads from res, the same resources the title came from, and
				// throws Resources.NotFoundException, uncaught here, for an unknown id.
				values.put(FavoritesContract.ICON_TYPE, FavoritesContract.ICON_TYPE_RESOURCE);
				values.put(FavoritesContract.ICON_PACKAGE, LauncherPreferences.getThemePackageName(context, "com.sytanor.launcher.df"));
			    values.put(FavoritesContract.ICON_RESOURCE, res.getResourceName(iconId));
				if(iconid != null)
			    	values.put("icon_id" , iconid);
			    values.put(FavoritesContract.CUSTOMIZED, 0);
			    
			    // Has to be set before isSpaceAvailable: with it, an occupied target is cleared
			    // and the check reports success. It stays true until loadDefaultFavorites resets
			    // it for the next entry.
			    LauncherProvider.replaceExisting  = true;
			    if(isSpaceAvailable(db, 
			    		((Integer) values.get(FavoritesContract.CONTAINER))
			    		.intValue(), 
			    		((Integer) values.get(FavoritesContract.SCREEN))
			    		.intValue(),
		                ((Integer) values.get(FavoritesContract.CELL_X))
		                .intValue(),
		                ((Integer) values.get(FavoritesContract.CELL_Y))
		                .intValue(),
		                ((Integer) values.get(FavoritesContract.SPAN_X))
		                .intValue(),
		                ((Integer) values.get(FavoritesContract.SPAN_Y))
		                .intValue())) 
		        {
		        	if(LauncherPreferences.isReloadFavorites(context)) {
		        		db.insert(TABLE_FAVORITES, null, values);
		        		return true;
		        	}
		        }
			}
		} catch (URISyntaxException e) {
			return false;
		}
		return false;
	}
	
	/**
	 * Checks whether the given desktop cells, or the given container, are still
	 * free. When LauncherProvider.replaceExisting is set, an occupied place is
	 * freed by deleting the existing rows.
	 */
	private boolean isSpaceAvailable(SQLiteDatabase db,
			int container, int screen, int cellX, int cellY,
			int spanX, int spanY) {
		
		// Desktop items are checked cell by cell; any other container is checked by its container
		// value alone.
		if(container ==  FavoritesContract.CONTAINER_DESKTOP){
			String table = TABLE_FAVORITES;
			String[] tableColumns = new String[]{"container", "screen", 
					"cellX", "cellY", "spanX", "spanY"};
			String whereClause;
			String[] args;
			Cursor cursor;
			int cellXIndex;
			int cellYIndex;
			int spanXIndex;
			int spanYIndex;

			// Only desktop rows of the same screen occupy its cells; dock rows carry screen and cell
			// numbers too.
			whereClause = FavoritesContract.CONTAINER + "=? AND " + FavoritesContract.SCREEN + "=?";
			args = new String[] { Integer.toString(container), Integer.toString(screen) };
			cursor = db.query(table, tableColumns, whereClause, args, null, null, null);

			cursor.getColumnIndexOrThrow(FavoritesContract.SCREEN);
			cellXIndex = cursor.getColumnIndexOrThrow(FavoritesContract.CELL_X);
			cellYIndex = cursor.getColumnIndexOrThrow(FavoritesContract.CELL_Y);
			spanXIndex = cursor.getColumnIndexOrThrow(FavoritesContract.SPAN_X);
			spanYIndex = cursor.getColumnIndexOrThrow(FavoritesContract.SPAN_Y);
			// 5x5 grid, true marks a free cell
			boolean[][] free = new boolean[5][5];
			
			for (int xx = 0; xx < 5; xx++) {
				for (int yy = 0; yy < 5; yy++) {
					free[xx][yy] = true;
				}
			}
			
			// Each desktop row on this screen marks the cells it covers. Cells and spans are
			// expected to stay within indices 0 to 4; a row reaching past them throws
			// ArrayIndexOutOfBoundsException.
			while (cursor.moveToNext()) {
			    
				int rowCellX = cursor.getInt(cellXIndex);
			    int rowCellY = cursor.getInt(cellYIndex);
			    int rowSpanX = cursor.getInt(spanXIndex);
			    int rowSpanY = cursor.getInt(spanYIndex);

			    // A row covers columns rowCellX to rowCellX+rowSpanX-1. For example, cellX 1 with spanX 2
			    // marks columns 1 and 2.
			    for (int xx = rowCellX; xx <= (rowCellX + rowSpanX) - 1; xx++) {
				    	for (int yy = rowCellY; yy <= (rowCellY + rowSpanY) - 1; yy++) {
				    		free[xx][yy] = false;
				    	}
				}
			}
			
			// With replaceExisting set, even a 1 by 1 item goes through the loop below so an
			// occupied cell can be cleared.
			if (spanX == 1 && spanY == 1 && !LauncherProvider.replaceExisting)
				return free[cellX][cellY];

			boolean available = true;
			// One occupied cell makes the whole span unavailable. Example: cellX 0, cellY 1, spanX
			// 4 and spanY 1 check free[0][1] to free[3][1].
			for (int xx = cellX; xx <= (cellX + spanX) - 1; xx++) {
				for (int yy = cellY; yy <= (cellY + spanY) - 1; yy++) {
					if (!free[xx][yy])
						available = false;
				}
			}

			// delete existing data
			if(LauncherProvider.replaceExisting) {
				// The delete matches rows by their origin cell, so it removes the rows starting at
				// (cellX, cellY) on this screen; the method then reports the place as available.
				if (!available) {
					db.delete(TABLE_FAVORITES, FavoritesContract.CONTAINER + "=? AND " + FavoritesContract.SCREEN + "=? AND " + FavoritesContract.CELL_X + "=? AND " + FavoritesContract.CELL_Y + "=?",
											new String[] { Integer.toString(container), Integer.toString(screen), Integer.toString(cellX), Integer.toString(cellY) });
					return true;
				}
			}
			return available;
		
		}else {
			// otherwise, we need only to ensure that the container does not exist
			if (FavoritesContract.CONTAINER_MIN_ALIAS >= container
					&& container >= FavoritesContract.CONTAINER_RANGE_END) {

				String table = TABLE_FAVORITES;
				String[] tableColumns = new String[]{FavoritesContract.CONTAINER};
				// Every row at or below -100 is read, and the loop compares each value with the
				// requested container.
				String whereClause = FavoritesContract.CONTAINER + "<=?";
				String[] args = new String[] { Integer
						.toString(FavoritesContract.CONTAINER_MIN_ALIAS) };
				Cursor cursor;
				int containerIndex;

				cursor = db.query(table, tableColumns, whereClause, args, null,
						null, null);

				containerIndex = cursor
						.getColumnIndexOrThrow(FavoritesContract.CONTAINER);
				boolean available = true;
				while (cursor.moveToNext()) {
					if (cursor.getInt(containerIndex) == container) {
						available = false;
					}
				}
				
				// delete existing data
				if (LauncherProvider.replaceExisting) {
					if (!available) {
						// Replacing deletes every row that has this container value.
						db.delete(table, FavoritesContract.CONTAINER + "=?",
								new String[] { Integer
										.toString(container) });
						return true;
					}
				}
				
				return available;

			} else {
				// other containers are not checked
				return true;
			}
		}
	}
	
	/**
	 * Sets iconPackage and iconResource on each row of the given table whose countPackage equals
	 * packagename. With either argument null nothing is written, but the empty transaction still
	 * commits. The caller's values object is changed in place.
	 */
	public void updateIconResource(SQLiteDatabase db, String table, ContentValues values,
			String packagename, String resource){
		
		db.beginTransaction();
        if(packagename != null && resource!=null){
            final String selectWhere = FavoritesContract.COUNT_PACKAGE + "=?";
            values.put(FavoritesContract.ICON_PACKAGE, packagename);
            values.put(FavoritesContract.ICON_RESOURCE, resource);
            db.update(table, values, selectWhere, new String[] { packagename });
        }
        // Marking the transaction successful before endTransaction commits the update; without it
        // endTransaction would roll it back.
        db.setTransactionSuccessful();
        db.endTransaction();
	}
	
	/**
	 * A count of zero or more updates the row for packagename in the count table, and a package
	 * with no row is left unchanged. A negative count inserts a new row holding that negative
	 * count. The result is always true, and the caller's values object receives the new columns.
	 */
	public boolean updateCount(SQLiteDatabase db, ContentValues values, String packagename, int count){
		db.beginTransaction();
		if( count >= 0 ){
			final String selectWhere = FavoritesContract.COUNT_PACKAGE + "=?";
			values.put(FavoritesContract.COUNTS, count);
			db.update("count", values, selectWhere, new String[] { packagename });
		}else{
			values.put(FavoritesContract.COUNT_PACKAGE, packagename);
			values.put(FavoritesContract.COUNTS, count);
			db.insert("count", null, values);
		}
		db.setTransactionSuccessful();
		db.endTransaction();

		return true;
	}
	
	/**
	 * DATABASE_VERSION makes SQLiteOpenHelper call onCreate for a new database and onUpgrade when
	 * the stored version is lower.
	 */
	LauncherDatabaseHelper(Context context, String databaseName) {
		super(context, databaseName, null, FavoritesContract.DATABASE_VERSION);
		this.context = context;
		appWidgetHost = new AppWidgetHost(context, Launcher.APPWIDGET_HOST_ID);
	}

	/**
	 * Creates the favorites table from the FavoritesContract columns, the count table keyed by
	 * package, the themes table and the preference table of key and value rows. appWidgetId
	 * defaults to -1 when an insert does not supply it.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	
		db.execSQL("CREATE TABLE " + TABLE_FAVORITES + " (" + FavoritesContract._ID + " INTEGER PRIMARY KEY,"
				+ FavoritesContract.TITLE + " TEXT," + FavoritesContract.INTENT + " TEXT," + FavoritesContract.CONTAINER + " INTEGER," + FavoritesContract.SCREEN + " INTEGER,"
				+ FavoritesContract.CELL_X + " INTEGER," + FavoritesContract.CELL_Y + " INTEGER," + FavoritesContract.SPAN_X + " INTEGER," 
				+ FavoritesContract.SPAN_Y + " INTEGER," + FavoritesContract.ITEM_TYPE + " INTEGER," + FavoritesContract.APP_WIDGET_ID 
				+ " INTEGER NOT NULL DEFAULT -1,"
				+ FavoritesContract.IS_SHORTCUT + " INTEGER," + FavoritesContract.ICON_TYPE + " INTEGER," + FavoritesContract.ICON_PACKAGE + " TEXT,"
				+ FavoritesContract.ICON_RESOURCE + " TEXT," + FavoritesContract.ICON + " BLOB,"+ FavoritesContract.URI + " TEXT," 
				+ FavoritesContract.DISPLAY_MODE + " INTEGER," + FavoritesContract.ICON_ID + " TEXT," + 
				FavoritesContract.CUSTOMIZED + " INTEGER" +");");
		
		db.execSQL("CREATE TABLE count ("+FavoritesContract.COUNT_PACKAGE + " TEXT PRIMARY KEY," +
				FavoritesContract.COUNTS + " INTEGER," + FavoritesContract.LAUNCH_TIME + " TEXT" + ");");
		
		db.execSQL("CREATE TABLE themes (" + FavoritesContract.ID + " INTEGER PRIMARY KEY," + FavoritesContract.THEME_PACKAGE + " TEXT," +
				FavoritesContract.THEME_TITLE + " TEXT" + ");"); 
		
		db.execSQL("CREATE TABLE preference (" + 
				FavoritesContract.ID + " INTERGER PRIMARY KEY," + 
				PreferenceColumns.THEME_PACKAGE_NAME + " TEXT," + 
				PreferenceColumns.KEY + " TEXT, " + 
				PreferenceColumns.VALUE + " TEXT" + ");");
		
		// Deleting the host drops every widget id it held, since the new favorites table
		// references none; observers are then told to reload.
		if (appWidgetHost != null) {
            appWidgetHost.deleteHost();
            notifyFavoritesChanged();
        }
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
