/*
 * Keeps the launcher's model. Static helpers read and write favorites, launch-count and theme rows
 * through content providers, and build ShortcutInfo and UserFolderInfo objects with themed icons.
 * Each instance holds the desktop items, widgets, folders and a component-to-item cache.
 * Launch-count rows decide visibility: a count of zero or more sets visible false, and -1 sets it
 * true; the same rows feed the recent and frequent lists. The all-apps list sits in static
 * allItems behind the static appAdapter and is filled by an AppListLoader thread; package and
 * badge events edit it in place, or restart that loader when it is still running. Desktop items
 * load on a separate ItemLoader thread.
 */
package com.sytanor.launcher;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import app.icon.resources.ResourceManager;
import app.icon.resources.ThemeManager;

import java.lang.reflect.Field;
import java.net.URISyntaxException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class AppStore {
    /**
     * Lower bound for loadFrequentAppsList, which keeps only count rows with counts >= 2. A
     * component launched twice appears there; one launched once does not.
     */
    private static final int MIN_LAUNCH_COUNT = 2;
    static final boolean ENABLE_CACHE = true;
    static final String LOG_TAG = "HomeLoaders";
    /**
     * Backing list of the static appAdapter, replaced in initAllApps. recordLaunch and updateBadge
     * walk it directly, so it is shared by every instance.
     */
    public static ArrayList allItems;
    public static AppListAdapter appAdapter;
    public static AppListAdapter recentAdapter;
    public static AppListAdapter frequentAdapter;
    private static final int DEFAULT_ROWS = 4;
    private static final int INITIAL_CAPACITY = 42;
    private static final int CACHE_CAPACITY = 50;
    /**
     * Cleared by saveItem, stopLoaders and startDesktopLoading. isReady needs it true, together
     * with non-null items and widgets.
     */
    static boolean loaded;
    /**
     * Compared with the current theme package in loadThemedIcon. A null or different value makes
     * the shader be looked up again on that call.
     */
    private static String lastThemePackage;
    private static com.sytanor.launcher.ShaderEffect shader;
    /**
     * Monitor for the launch-count table in recordLaunch, updateLaunchState, ensureLaunchRecord
     * and the recent and frequent list builders. getOrCreateAppItem fills it on first use. Until
     * then those synchronized blocks throw NullPointerException, because Java cannot lock on null.
     */
    private static Object lock;
    static final Collator collator = Collator.getInstance();
    /**
     * Chooses what updateLaunchState does for a component with no count row. When true it inserts
     * count 0, which sets visible false. When false it calls ensureLaunchRecord, which inserts -1
     * and sets visible true. addPackage turns it off.
     */
    private static boolean launchCountsEnabled = true;
    /**
     * Shared theme resource helper, taken once when the class loads, and used for themed app
     * icons, drawables and the shader XML.
     */
    private static ResourceManager themeHelper = ThemeManager.getInstance().getHelper();
    /**
     * Read and cleared by initAllApps. It decides whether a finished load can reuse the existing
     * allItems.
     */
    boolean initialized;
    /**
     * Desktop items, widgets and folders of this instance. Each may be null; add and remove
     * helpers then do nothing, and isReady reports false while items or widgets is null.
     */
    ArrayList items;
    ArrayList widgets;
    /**
     * Keyed by the folder id boxed to Long, the form used by getOrCreateFolder, addFolder,
     * getFolder and removeFolder.
     */
    HashMap folders;
    private AppListLoader appsLoader;
    private ItemLoader desktopLoader;
    private Thread appsThread;
    private Thread desktopThread;
    /**
     * Grid size read from preferences in startDesktopLoading. markCells and markOccupiedCells use
     * it as the exclusive upper bound for cell indices.
     */
    private int cellCountX;
    private int cellCountY;
    /**
     * Cache from ComponentName to its all-apps ShortcutInfo. getOrCreateAppItem returns cached
     * items, getItemIcon reuses their icons, and package removal drops entries.
     */
    final HashMap componentMap = new HashMap(CACHE_CAPACITY);

    /**
     * Returns the id of the first themes row whose themepackage equals name. It returns -1 when no
     * row matches or when the cursor lacks an id column. The finally block closes the cursor even
     * after the return value is computed.
     */
    public static int getThemeId(Context launcher, String name) {
        ContentResolver cr = launcher.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = cr.query(ThemesColumns.CONTENT_URI_THEMES, new String[] {
                "id"
                }, "themepackage=?",
                new String[] {
                    name
                }, null);
            final int idIndex = cursor.getColumnIndex("id");
            return cursor.moveToNext() && (idIndex != -1) ? cursor.getInt(idIndex) : -1;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Picks an activity icon: the plain activity icon for theme package
     * "com.sytanor.launcher.df"; otherwise a theme drawable named after the activity, then the
     * activity icon with the theme shader, then the plain activity icon. The result is always
     * scaled to icon size.
     */
    static Drawable loadThemedIcon(PackageManager packageManager, Context launcher, ActivityInfo info) {
        // With the launcher's own package as the theme, the plain activity icon is used and no
        // theme resources are consulted.
        String themePackageName = LauncherPreferences.getThemePackageName(launcher, "com.sytanor.launcher.df");
        Drawable loadedIcon = null;
        if(themePackageName.equals("com.sytanor.launcher.df")) {
            loadedIcon = info.loadIcon(packageManager);
            loadedIcon = IconLoader.scaleDrawableToIconSize(loadedIcon, launcher);
        } else {
            // A ThemeIcons value of "2" skips every theme lookup below. Control then falls through
            // to the plain icon at the end.
            if(!LauncherPreferences.getThemeIcons(launcher).equals("2")) {
                // The caller's ActivityInfo.name is rewritten in place and stays changed after
                // return. For example "com.example.Main" becomes "com_example_main", which is the
                // drawable name looked up in the theme.
                info.name = info.name.toLowerCase();
                info.name = info.name.replace(".", "_");
                Resources res = null;
                // A theme package that is not installed leaves res null. The whole theme branch is
                // then skipped.
                try {
                    res = packageManager.getResourcesForApplication(themePackageName);
                } catch (PackageManager.NameNotFoundException e) {
                    // Theme not found
                }
                if (res != null) {
                    // getIdentifier returns 0 when the theme has no drawable of that name. In that
                    // case loadedIcon stays null and the shader path is tried.
                    if(res.getIdentifier(info.name, "drawable", themePackageName) != 0 ) {
                        // Look for the desired drawable in the theme
                        loadedIcon = themeHelper.getDrawableResource(info.name);
                    }
                    if(loadedIcon == null) {
                        // Fall back to the application icon with the theme shader applied
                        if(lastThemePackage==null || lastThemePackage.compareTo(themePackageName) != 0) {
                            shader = null;
                            // A shader is set only when the theme ships an XML resource named
                            // shader. Otherwise shader stays null and the plain icon is used
                            // below.
                            if(res.getIdentifier("shader", "xml", themePackageName) != 0) {
                                shader = ShaderUtils.parseShader(themeHelper.getXmlByName("R.xml.shader"));
                            }
                        }
                        if(shader!=null) {
                            // The activity icon is scaled before shading. It is scaled again at
                            // the end like any other non-null result.
                            loadedIcon = info.loadIcon(packageManager);
                            loadedIcon = IconLoader.scaleDrawableToIconSize(loadedIcon, launcher);
                            // If applyShader throws, loadedIcon keeps the scaled, unshaded icon.
                            try {
                                loadedIcon = ShaderUtils.applyShader(loadedIcon, shader);
                            } catch(Exception e) {
                                // Avoid crashes on special-use drawables
                            }
                        }
                    }
                }
            }
            // Reached for every non-default theme. A null icon here means no theme drawable and no
            // shader applied, so the plain activity icon is used.
            if(loadedIcon==null) {
                loadedIcon = info.loadIcon(packageManager);
                loadedIcon = IconLoader.scaleDrawableToIconSize(loadedIcon, launcher);
            } else {
                loadedIcon = IconLoader.scaleDrawableToIconSize(loadedIcon, launcher);
            }
        }
        return loadedIcon;
    }

    /**
     * Builds a folder of itemType 2 whose custom icon depends on the row's iconType column. Any
     * failure to load an icon falls back to the default activity icon instead of throwing.
     */
    private static UserFolderInfo folderFromCursor(Cursor c,
            Context context, int iconTypeIndex, int iconPackageIndex, int iconResourceIndex,
            int iconIndex) {

        UserFolderInfo info = new UserFolderInfo();
        info.itemType = 2;

        // Resource icons are looked up with null type and package, so the stored name must be
        // fully qualified, such as "pkg:drawable/name". An unknown name gives id 0, getDrawable
        // then throws, and the catch uses the default icon.
        switch (c.getInt(iconTypeIndex)) {
            case FavoritesContract.ICON_TYPE_RESOURCE:
                // Icon taken from another package's resources
                String packageName = c.getString(iconPackageIndex);
                String resourceName = c.getString(iconResourceIndex);
                PackageManager packageManager = context.getPackageManager();
                try {
                    Resources resources = packageManager.getResourcesForApplication(packageName);
                    int id = resources.getIdentifier(resourceName, null, null);
                    info.customIcon = resources.getDrawable(id);
                    info.customIcon = IconLoader.scaleDrawableToIconSize(info.customIcon, context);
                } catch (Exception e) {
                    info.customIcon = packageManager.getDefaultActivityIcon();
                }
                // The package and resource name are kept even when loading failed, so the row's
                // icon reference is preserved.
                info.iconPackage = packageName;
                info.iconResourceName = resourceName;
                info.customIconSet = true;
                break;

            case FavoritesContract.ICON_TYPE_BITMAP:
                // Icon stored as a bitmap
                byte[] data = c.getBlob(iconIndex);
                try {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    info.customIcon = new BitmapDrawable(IconLoader.scaleBitmapToIconSize(bitmap, context));
                } catch (Exception e) {
                    info.customIcon = context.getPackageManager().getDefaultActivityIcon();
                }
                info.customIconSet = true;
                break;

            // Any other icon type gets the default icon and customIconSet false, so the folder is
            // treated as having no custom icon.
            default:
                info.customIcon = context.getPackageManager().getDefaultActivityIcon();
                info.customIconSet = false;
                break;
        }

        return info;
    }

    /**
     * Scans every favorites row for _id == id and builds a ShortcutInfo only for item types 0 and 1.
     * Returns null when no row matches, when the matching row has another type, or when its intent
     * cannot be parsed.
     */
    static ShortcutInfo loadItemById(Context context, long id) {
        // Reads the whole favorites table and scans it row by row for the id. Column indices are
        // fetched only once a matching row is found.
        final ContentResolver cr = context.getContentResolver();
        final PackageManager manager = context.getPackageManager();
        final Cursor c = cr.query(
                FavoritesContract.CONTENT_URI_FAVORITES_NOTIFY, null, null, null, null);
        // A null cursor means the provider could not be queried; null is returned without
        // scanning.
        if (c == null) return null;

        ShortcutInfo info = null;
        try {
            c.moveToFirst();
            while(!c.isAfterLast()) {
                long rowId = c.getLong(c.getColumnIndexOrThrow("_id"));

                if(rowId==id) {
                    final int intentIndex = c.getColumnIndexOrThrow("intent");
                    final int titleIndex = c.getColumnIndexOrThrow("title");
                    final int iconTypeIndex = c.getColumnIndexOrThrow("iconType");
                    final int iconIndex = c.getColumnIndexOrThrow("icon");
                    final int iconPackageIndex = c.getColumnIndexOrThrow("iconPackage");
                    final int iconResourceIndex = c.getColumnIndexOrThrow("iconResource");
                    final int containerIndex = c.getColumnIndexOrThrow("container");
                    final int itemTypeIndex = c.getColumnIndexOrThrow("itemType");
                    final int screenIndex = c.getColumnIndexOrThrow("screen");
                    final int cellXIndex = c.getColumnIndexOrThrow("cellX");
                    final int cellYIndex = c.getColumnIndexOrThrow("cellY");
                    final int iconIdIndex = c.getColumnIndexOrThrow("icon_id");

                    int itemType = c.getInt(itemTypeIndex);

                    // A row with the requested id but another item type does not return. The scan
                    // goes on, and null results if nothing else matches.
                    if (itemType == FavoritesContract.ITEM_TYPE_APPLICATION || itemType == FavoritesContract.ITEM_TYPE_SHORTCUT) {
                        String intentDescription = c.getString(intentIndex);
                        Intent intent;
                        try {
                            // An unparsable intent string returns null. The finally block still
                            // closes the cursor.
                            intent = Intent.parseUri(intentDescription, 0);
                        } catch (URISyntaxException e) {
                            return null;
                        }

                        // Rows without an icon resource are built from the resolved activity. The
                        // null cursor makes createAppItem skip the stored icon name.
                        if (c.getString(iconResourceIndex) == null) {
                            // Shortcuts and applications with no custom icon
                            info = createAppItem(manager, intent, context, null, -1);
                        } else {
                            info = createIconItem(
                                    c, context, intent, iconTypeIndex,
                                    iconPackageIndex, iconResourceIndex, iconIndex, iconIdIndex);
                        }
                        // createAppItem returns null for an intent with no component. Such rows
                        // still yield an item, with the default activity icon.
                        if (info == null) {
                            info = new ShortcutInfo();
                            info.icon = manager.getDefaultActivityIcon();
                        }

                        if (info != null) {
                            // The row's title and position overwrite what createAppItem filled in,
                            // so the stored title wins over the activity label.
                            info.title = c.getString(titleIndex);
                            info.intent = intent;
                            info.id = rowId;
                            info.container = c.getInt(containerIndex);
                            info.screen = c.getInt(screenIndex);
                            info.cellX = c.getInt(cellXIndex);
                            info.cellY = c.getInt(cellYIndex);
                        }

                        return info;
                    }
                }
                c.moveToNext();
            }
        } finally {
            c.close();
        }

        return null;
    }

    /**
     * Linear scan of the adapter for the first item whose component has both the given package and
     * class. It returns null when none matches. Every item's intent must carry a component, or
     * getPackageName throws.
     */
    private static ShortcutInfo findAppItem(AppListAdapter appAdapter, String packageName, String className) {
        ShortcutInfo appItem = null;
        final int count = appAdapter.getCount();
        for (int i = 0; i < count; i++) {
            final ShortcutInfo item = (ShortcutInfo)appAdapter.getItem(i);
            final Intent intent = item.intent;
            final ComponentName component = intent.getComponent();
            if (packageName.equals(component.getPackageName())) {
                if (className.equals(component.getClassName())) {
                    return item;
                }
            }
        }
        return appItem;
    }

    /**
     * Asks for every MAIN/LAUNCHER activity on the device, then keeps those of one package. The
     * result is an empty list, never null, so callers can test size directly.
     */
    private static List queryLauncherActivities(final PackageManager packageManager, final String packageName) {
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        final List resolved = packageManager.queryIntentActivities(mainIntent, 0);
        final List queriedActivities = new ArrayList();
        if (resolved != null) {
            final int resolvedCount = resolved.size();
            for (int i = 0; i < resolvedCount; i++) {
                final ResolveInfo resolveInfo = (ResolveInfo)resolved.get(i);
                if (packageName.equals(resolveInfo.activityInfo.packageName)) {
                    queriedActivities.add(resolveInfo);
                }
            }
        }
        return queriedActivities;
    }

    /**
     * Sets counts to 0 on every row whose count is at least 1. Rows at -1 keep that value, so
     * their visible-true state survives the reset. The query only checks that such a row exists
     * before updating.
     */
    public static void resetCounts(Context context) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(
                    FavoritesContract.CONTENT_URI_COUNT,
                    new String[] { "countPackage", "counts" }, "counts>=?",
                    new String[] { "1" }, null);
            if (cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                values.put("counts", 0);
                resolver.update(FavoritesContract.CONTENT_URI_COUNT, values,
                    "counts>=?", new String[] { "1" });
            }
        } finally {
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * A null action passes this check. Only a non-null action other than MAIN returns early.
     */
    public static void recordLaunch(Context context, Intent intent) {
        // Only launcher entries are counted
        if (intent.getAction() != null && !intent.getAction().equals(Intent.ACTION_MAIN)) {
            return;
        }

        if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
            synchronized(lock) {
                ContentResolver cr = context.getContentResolver();
                boolean found = false;
                int countIndex;
                // Launch time is stored as a millisecond string. loadRecentAppsList sorts on this
                // column.
                String nowmils = Long.toString(System.currentTimeMillis());
                Cursor c = null;
                try {
                    c = cr.query(
                        FavoritesContract.CONTENT_URI_COUNT,
                        new String[]{
                                        "countPackage",
                                        "counts",
                                        "launchTime"
                                    }, "countPackage=?",
                        new String[]{intent.getComponent().toString()}, null);
                    countIndex = c.getColumnIndexOrThrow("counts");
                    if (c.moveToNext()) {
                        int launchCount = c.getInt(countIndex);
                        // A -1 row is first raised to 0, so the stored count becomes 1. Example:
                        // -1 becomes 1, and 3 becomes 4. A component with no row gets nothing
                        // inserted and found stays false.
                        if (launchCount == -1) {
                            launchCount++;
                        }
                        ContentValues values = new ContentValues();
                        values.put("counts", launchCount + 1);
                        values.put("launchTime", nowmils);
                        cr.update(FavoritesContract.CONTENT_URI_COUNT, values,
                            "countPackage=?", new String[]
                            {intent.getComponent()
                                    .toString()});
                        found = true;
                    }
                } finally {
                    if(c != null && !c.isClosed()) {
                        c.close();
                    }
                }
                // After a counted launch, each all-apps item for the component gets visible false.
                // The adapter's view cache is cleared and the adapter notified once per matching
                // item, so appAdapter must be set.
                if (found) {
                    for(ShortcutInfo info : (ArrayList<ShortcutInfo>) allItems) {
                        if (info.iconPackage.equals(intent.getComponent().
                                toString())) {
                            info.visible = false;
                            appAdapter.clearViewCache();
                            appAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes the folder's own row first, then every row whose container equals the folder id,
     * which deletes the folder's children too.
     */
    static void deleteFolder(Context context,
        UserFolderInfo info) {
        ContentResolver resolver = context.getContentResolver();
        // The row URI is built from the current theme package name and the item id. The same
        // pattern is used by saveItem, updateItemPosition, deleteItem and updateItemCell.
        Uri uriToRemove = FavoritesContract.getItemUri(LauncherPreferences.getThemePackageName(context, "com.sytanor.launcher.df"), info.id, false);
        resolver.delete(uriToRemove, null, null);
        resolver.delete(FavoritesContract.CONTENT_URI_FAVORITES_NOTIFY,
                "container=" + info.id,
                null);
    }

    /**
     * Writes every field of the item over its existing row. It also clears loaded, so isReady
     * reports false afterwards.
     */
    static void saveItem(Context context,
            DragInfo info) {
        final ContentValues values = new ContentValues();
        final ContentResolver resolver = context.getContentResolver();
        AppStore.loaded = false;
        info.writeToValues(values);
        resolver.update(FavoritesContract.getItemUri(LauncherPreferences.getThemePackageName(context, "com.sytanor.launcher.df"), info.id, false), values, null, null);
    }

    /**
     * Container -1 is what getOrCreateAppItem gives all-apps items, so such an item gets a new
     * row. An item already on the desktop or in a folder has its existing row moved.
     */
    static void placeItem(Context context,
        DragInfo item, long container,
        int screen, int cellX, int cellY) {
        if (item.container == -1L) {
            // From all apps
            insertItem(context, item,
                container, screen, cellX, cellY, false);
        } else {
            // From somewhere else
            updateItemCell(context,
                item, container, screen, cellX, cellY);
        }
    }

    /**
     * The in-memory item is updated before the row, so both hold the same position. Unlike
     * updateItemCell this also writes the spans.
     */
    static void updateItemPosition(Context context,
        DragInfo item, long container,
        int screen, int cellX, int cellY,
        int spanX, int spanY) {
        item.container = container;
        item.screen = screen;
        item.cellX = cellX;
        item.cellY = cellY;
        item.spanX = spanX;
        item.spanY = spanY;
        ContentValues values = new ContentValues();
        ContentResolver resolver = context.getContentResolver();
        values.put("container", item.container);
        values.put("cellX", item.cellX);
        values.put("cellY", item.cellY);
        values.put("spanX", item.spanX);
        values.put("spanY", item.spanY);
        values.put("screen", item.screen);
        resolver.update(FavoritesContract.getItemUri(LauncherPreferences.getThemePackageName(context, "com.sytanor.launcher.df"), item.id, false), values, null, null);
    }

    /**
     * Assigns the position, writes the whole item and inserts a row. notify picks the notifying
     * URI.
     */
    static void insertItem(Context context,
            DragInfo item, long container,
            int screen, int cellX, int cellY,
            boolean notify) {
        item.container = container;
        item.screen = screen;
        item.cellX = cellX;
        item.cellY = cellY;
        final ContentValues values = new ContentValues();
        final ContentResolver resolver = context.getContentResolver();
        item.writeToValues(values);
        Uri result = resolver.insert(notify ?
                FavoritesContract.CONTENT_URI_FAVORITES_NOTIFY :
                    FavoritesContract.CONTENT_URI_FAVORITES, values);
        if (result != null) {
            // The new id is parsed from the third path segment of the returned URI. For example,
            // segments [a, b, 17] give id 17. A non-numeric segment throws NumberFormatException.
            // A null result leaves item.id unchanged.
            item.id = Integer.parseInt(result.getPathSegments().get(2));
        }
    }

    /**
     * Sets an item's visible flag from its count row. A count of 0 or more sets it false and a
     * negative count sets it true.
     */
    public static void updateLaunchState(Context context, ShortcutInfo info) {
        synchronized(lock) {
            final ContentResolver cr = context.getContentResolver();
            Cursor c = null;
            try {
                c = cr.query(
                    FavoritesContract.CONTENT_URI_COUNT,
                    new String[]{"counts"}, "countPackage=?",
                    new String[] { info.iconPackage }, null);
                final int countCol = c.getColumnIndexOrThrow("counts");
                if(c.moveToNext()) {
                    if(c.getInt(countCol)>=0) {
                        info.visible=false;
                    } else {
                        info.visible=true;
                    }
                } else {
                    // With no count row, enabled counting inserts count 0 with launchTime "0", so
                    // the item is hidden. Disabled counting hands over to ensureLaunchRecord,
                    // which inserts -1 and shows it. That nested synchronized(lock) is fine, since
                    // Java monitors are reentrant.
                    if(isLaunchCountsEnabled()) {
                        info.visible = false;
                        ContentValues values = new ContentValues();
                        values.put("countPackage", info.iconPackage);
                        values.put("counts", 0);
                        values.put("launchTime", "0");
                        cr.insert(FavoritesContract.CONTENT_URI_COUNT, values);
                    }
                    else {
                        ensureLaunchRecord(context, info);
                    }
                }
            } catch (Exception e) {
                // A failed lookup leaves the item unchanged
            } finally {
                if(c != null && !c.isClosed()) {
                    c.close();
                }
            }
        }
    }

    /**
     * Refreshes title and icon from the resolved activity and then caches the item under its
     * component. A later getOrCreateAppItem for the same activity returns this object.
     */
    private void bindItemInfo(PackageManager manager, ResolveInfo info, ShortcutInfo item, Context context) {
        fillItemInfo(manager, info, item, context);
        ComponentName componentName = new ComponentName(info.activityInfo.applicationInfo.packageName,
                info.activityInfo.name);
        componentMap.put(componentName, item);
    }

    /**
     * Restarts the apps loader, first stopping and joining any one already running.
     */
    synchronized void loadApps(Launcher activity, boolean stopOnFinish) {
        startAppsLoader(activity, stopOnFinish);
    }

    /**
     * Only types 0 and 1 are cast to ShortcutInfo to clear their icon callbacks; other types are left
     * alone.
     */
    private void unbindDesktopItems(ArrayList desktopItems) {
        if (desktopItems != null) {
            int count = desktopItems.size();
            for (int i = 0; i < count; i++) {
                DragInfo item = (DragInfo) desktopItems.get(i);
                switch (item.itemType) {
                    case FavoritesContract.ITEM_TYPE_APPLICATION:
                    case FavoritesContract.ITEM_TYPE_SHORTCUT:
                        ((ShortcutInfo) item).icon.setCallback(null);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Static switch read by updateLaunchState. It stays as set for every later call until changed
     * again.
     */
    public static void setLaunchCountsEnabled(boolean value) {
        launchCountsEnabled = value;
    }

    /**
     * Marks the item's cells on the occupied grid only when it is on the given screen. Cells at or
     * past cellCountX or cellCountY are skipped. occupied is indexed [x][y] and must cover the
     * whole grid.
     */
    private void markCells(boolean[][] occupied, int screen, DragInfo item) {
        if (item.screen == screen) {
            for (int x = item.cellX; x < item.cellX + item.spanX; x++) {
                for (int y = item.cellY; y < item.cellY + item.spanY; y++) {
                    if (x < cellCountX && y < cellCountY) {
                        occupied[x][y] = true;
                    }
                }
            }
        }
    }

    /**
     * Matches on exact title and on intent.toUri(0), so the stored intent must use the same URI
     * form. The cursor is closed even though the result is returned from inside the try.
     */
    static boolean isShortcutExists(Context context,
        String title, Intent intent) {
        ContentResolver resolver = context.getContentResolver();
        Cursor c = resolver.query(FavoritesContract.CONTENT_URI_FAVORITES_NOTIFY,
                new String[] { "title", "intent" },
                "title=? and intent=?",
                new String[] { title, intent.toUri(0) }, null);
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    /**
     * Finds this package's items whose activity class is no longer in apps, removes them from the
     * adapter and the component cache, and reports whether any were found.
     */
    private boolean removeMissingPackageItems(String packageName, List apps,
            AppListAdapter appList) {
        boolean removeImpacted = false;
        // Items are collected first and removed after the scan so removals do not shift the
        // indexed loop over appList.
        List removedItems = new ArrayList();
        final int appsStoreCount = appList.getCount();
        for (int index=0;index<appsStoreCount; index++) {
            ShortcutInfo appItem = (ShortcutInfo)appList.getItem(index);
            final ComponentName component = appItem.intent.getComponent();

            if (packageName.equals(component.getPackageName())
                    && !containsActivity(apps, component)) {
                removedItems.add(appItem);
                removeImpacted = true;
            }
        }

        final HashMap map = componentMap;
        for (ShortcutInfo appItem : (List<ShortcutInfo>) removedItems) {
            // Notification is turned off before each removal, so the adapter does not redraw for
            // each one. Callers refresh the filter once afterwards.
            appList.setNotifyOnChange(false);
            appList.removeAppItem(appItem);
            map.remove(appItem.intent.getComponent());
        }

        return removeImpacted;
    }

    /**
     * Compares class names only. apps is expected to hold one package's activities, as
     * queryLauncherActivities returns.
     */
    private static boolean containsActivity(List apps,
            ComponentName target) {
        boolean contains = false;
        final String activityClass = target.getClassName();
        for (ResolveInfo info : (List<ResolveInfo>) apps) {
            if (info.activityInfo.name.equals(activityClass)) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * Rebinds items already in the list and creates new ones for the rest. It returns true
     * whenever apps is non-empty, even if nothing changed.
     */
    private boolean bindResolvedItems(List apps,
            final AppListAdapter appList, final Launcher activity) {
        boolean isUpdate = false;
        final ArrayList addedItems = new ArrayList();
        final PackageManager packageManager = activity.getPackageManager();
        final int count = apps.size();
        for (int i = 0; i < count; i++) {
            final ResolveInfo application = (ResolveInfo) apps.get(i);
            ShortcutInfo item = findAppItem(appList, application.activityInfo.applicationInfo.packageName,
                    application.activityInfo.name);
            if(item==null) {
                item = getOrCreateAppItem(packageManager, componentMap, application, activity);
                // New items are gathered and added after the loop. The indexed findAppItem scans
                // therefore run over the list as it stood before the call.
                addedItems.add(item);
            } else {
                bindItemInfo(packageManager, application, item, activity);
            }
            isUpdate = true;
        }

        for (ShortcutInfo item : (List<ShortcutInfo>) addedItems) {
            appList.setNotifyOnChange(false);
            appList.addAppItem(item);
        }
        return isUpdate;
    }

    /**
     * A fresh map per row means getOrCreateFolder always returns a new UserFolderInfo that is
     * not registered in this store's folders. Returns null when no row has _id == id.
     */
    static UserFolderInfo loadFolderById(Context context, long id) {
        final ContentResolver cr = context.getContentResolver();
        final Cursor c = cr.query(
                FavoritesContract.CONTENT_URI_FAVORITES_NOTIFY, null, null, null, null);
        UserFolderInfo folderInfo = null;

        if(c != null) {
            try {
                c.moveToFirst();
                while(!c.isAfterLast()) {
                    long rowId = c.getLong(c.getColumnIndexOrThrow("_id"));
                    // The map is rebuilt on every row, so nothing leaks between rows or into the
                    // instance's folders.
                    final HashMap folders = new HashMap();
                    if(rowId==id) {
                        final int titleIndex = c.getColumnIndexOrThrow("title");
                        final int iconPackageIndex = c.getColumnIndexOrThrow("iconPackage");
                        final int iconResourceIndex = c.getColumnIndexOrThrow("iconResource");
                        final int containerIndex = c.getColumnIndexOrThrow("container");
                        final int screenIndex = c.getColumnIndexOrThrow("screen");
                        final int cellXIndex = c.getColumnIndexOrThrow("cellX");
                        final int cellYIndex = c.getColumnIndexOrThrow("cellY");
                        folderInfo = getOrCreateFolder(folders, rowId);
                        folderInfo.title = c.getString(titleIndex);
                        folderInfo.id = rowId;
                        folderInfo.container = c.getInt(containerIndex);
                        folderInfo.screen = c.getInt(screenIndex);
                        folderInfo.cellX = c.getInt(cellXIndex);
                        folderInfo.cellY = c.getInt(cellYIndex);
                        folderInfo.iconPackage = c.getString(iconPackageIndex);
                        // iconResource is stored here as text and parsed as a number. A
                        // non-numeric value is ignored and iconResourceId keeps its default.
                        if (c.getString(iconResourceIndex) != null) {
                            try {
                                folderInfo.iconResourceId =
                                    Integer.parseInt(c.getString(iconResourceIndex));
                            } catch (NumberFormatException e) {
                            }
                        }
                        return folderInfo;
                    }
                    c.moveToNext();
                }
            } finally {
                c.close();
            }
        }

        return folderInfo;
    }

    /**
     * The id is boxed to Long as the key, the same form getFolder looks up.
     */
    static UserFolderInfo getOrCreateFolder(HashMap folders, long id) {
        // A missing key creates and stores a new folder. Repeated calls with the same id on the
        // same map return the same object.
        UserFolderInfo info = (UserFolderInfo) folders.get(id);
        if (info == null||!(info instanceof UserFolderInfo)) {
            info = new UserFolderInfo();
            folders.put(id, info);
        }
        return info;
    }

    /**
     * Returns null only for an intent without a component. A null cursor or negative iconIdIndex
     * skips the stored icon name. An unresolvable intent gets the default activity icon and no
     * title; the item type is 0 in both cases.
     */
    static ShortcutInfo createAppItem( PackageManager packageManager,
        Intent intent, Context context, Cursor c, int iconIdIndex) {
        ShortcutInfo info = null;
        ComponentName componentName = intent.getComponent();
        if (componentName != null) {
            final ResolveInfo resolveInfo = packageManager.resolveActivity(intent, 0);
            info = new ShortcutInfo();
            if (resolveInfo != null) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                // A stored icon name is used only when a cursor and a valid column are given.
                // ThemeIcons "2" then takes the activity's own icon, and other values take the
                // themed icon of that name.
                if(c != null && iconIdIndex >= 0) {
                    String iconName = c.getString(iconIdIndex);
                    if (iconName != null) {
                        if(LauncherPreferences.getThemeIcons(context).equals("2")) {
                            try {
                                info.icon = packageManager.getActivityIcon(componentName);
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                        } else {
                            info.icon = themeHelper.getThemedIcon(iconName);
                        }
                    }
                }
                // Fallback order when no icon is set yet: themed app icon, unless ThemeIcons is
                // "2", then the activity icon. A missing package only prints a stack trace and
                // leaves icon null.
                if(info.icon == null) {
                    if(!LauncherPreferences.getThemeIcons(context).equals("2")) {
                        info.icon = themeHelper.getAppIcon(componentName.getPackageName(),
                            componentName.getClassName());
                    }
                    if(info.icon == null) {
                        try {
                            info.icon = packageManager.getActivityIcon(componentName);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // A new ShortcutInfo has no title yet, so this normally takes the activity label.
                // A null label becomes the empty string.
                if(info.title == null || info.title.length() == 0) {
                    info.title = activityInfo.loadLabel(packageManager);
                }
                if (info.title == null) {
                    info.title = "";
                }
            } else {
                info.icon = packageManager.getDefaultActivityIcon();
            }
            info.itemType = FavoritesContract.ITEM_TYPE_APPLICATION;
        }
        return info;
    }

    /**
     * Returns the cached item for the activity's component when there is one, without refreshing
     * it. Otherwise it builds, caches and returns a new item.
     */
    static ShortcutInfo getOrCreateAppItem(PackageManager manager, HashMap map, ResolveInfo info,
                                              Context context) {
        final ComponentName componentName = new ComponentName(info.activityInfo.applicationInfo.packageName,
                info.activityInfo.name);
        ShortcutInfo item = (ShortcutInfo)map.get(componentName);
        if (item == null) {
            item = new ShortcutInfo();
            // Container -1 marks an all-apps item. placeItem relies on this to insert a new row on
            // drop.
            item.container = -1;
            try {
                // On API 9 and later the package's first install time is read by reflection into
                // containerId. Any lookup or reflection failure leaves containerId at its default.
                if((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)) {
                    // The install time is read by reflection
                    Field f = PackageInfo.class.getField("firstInstallTime");
                    f.setAccessible(true);
                    item.containerId = f.getLong(manager.getPackageInfo(info.activityInfo.packageName, 0));
                }
            } catch(PackageManager.NameNotFoundException e){
                Log.e("HomeLoaders", "package not found");
                e.printStackTrace();
            } catch (SecurityException e) {
            } catch (NoSuchFieldException e) {
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            }
            // iconPackage holds ComponentName.toString(), the key the count table uses. uriString
            // holds only the package name.
            item.iconPackage = componentName.toString();
            item.uriString = info.activityInfo.applicationInfo.packageName;
            fillItemInfo(manager, info, item, context);
            item.setActivity(componentName,
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            map.put(componentName, item);
            // lock is filled here before updateLaunchState synchronizes on it. This call is what
            // makes the later synchronized helpers usable.
            if(lock==null) {
                lock = LauncherApplication.getSharedToken();
            }
            // Each newly created item gets its visible flag from, or a fresh record in, the count
            // table.
            updateLaunchState(context, item);
        }
        return item;
    }

    /**
     * Builds a type 1 ShortcutInfo from a favorites row's icon columns. The value at iconResourceIndex
     * must be non-null, because entryName is cut from it. An iconIdIndex of 0 or less leaves
     * info.iconId unset.
     */
    static ShortcutInfo createIconItem(Cursor c, Context context,
        Intent intent, int iconTypeIndex, int iconPackageIndex, int iconResourceIndex, int iconIndex, int iconIdIndex) {
        ShortcutInfo info = new ShortcutInfo();
        info.itemType = FavoritesContract.ITEM_TYPE_SHORTCUT;
        String iconPackage = c.getString(iconPackageIndex);
        String iconResourceName = c.getString(iconResourceIndex);
        PackageManager packageManager = context.getPackageManager();
        String themeIconType = LauncherPreferences.getThemeIcons(context);
        Resources res;
        try {
            res = packageManager.getResourcesForApplication(iconPackage);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            res = null;
        }
        // iconIdIndex is tested against 0, not -1, so a column at index 0 is never read.
        if (iconIdIndex>0) {
            info.iconId = c.getString(iconIdIndex);
        }
        // Intents carrying that extra, and http, https or content links, take the theme-named
        // path. All other intents use the package-resource path below.
        if((intent.hasExtra("DefaultLauncherAction.EXTRA_BINDINGVALUE") || "https".equals(intent.getScheme()) || "http".equals(intent.getScheme()) || "content".equals(intent.getScheme()))) {
            // Launcher actions and links: the icon name is derived from the theme
            String themeIconName;
            // The key follows the first "shortcut_". iconId "shortcut_mail" gives key "mail" and
            // the name "<theme>:drawable/shortcut_icon_mail". Other ids get the "appli_icon_"
            // prefix, and a null iconId formats as the text null.
            if (info.iconId != null && info.iconId.startsWith("shortcut_")) {
                String iconKey = info.iconId.substring(info.iconId.indexOf("shortcut_")+"shortcut_".length());
                themeIconName = String.format("%s:drawable/%s%s", LauncherPreferences.getThemePackageName(context, "com.sytanor.launcher.df"), "shortcut_icon_", iconKey);
            } else {
                String iconKey = info.iconId;
                themeIconName = String.format("%s:drawable/%s%s", LauncherPreferences.getThemePackageName(context, "com.sytanor.launcher.df"), "appli_icon_", iconKey);
            }
            // The entry name follows the first slash, so "pkg:drawable/ic_web" gives "ic_web". A
            // name with no slash gives indexOf -1, then 0, and so the whole string.
            String entryName = iconResourceName.substring(iconResourceName.indexOf("/") + 1);
            // A stored name that differs from the derived theme name is read from iconPackage's
            // resources. On any failure, including a null res, the launcher's own drawable of the
            // same name is used, and without one the default activity icon below.
            if(!themeIconName.equals(iconResourceName)) {
                try {
                    info.icon = res.getDrawable(res.getIdentifier(entryName, "drawable", iconPackage));
                } catch (Exception e) {
                    Resources launcherResources = context.getResources();
                    int id = launcherResources.getIdentifier(entryName, "drawable", "com.sytanor.launcher.df");
                    if(id != 0) {
                        info.icon = launcherResources.getDrawable(id);
                    }
                }
            } else if (themeIconType.equals("2")) {
                int id = context.getResources().getIdentifier(entryName,
                    "drawable", "com.sytanor.launcher.df");
                if(id != 0) {
                    info.icon = context.getResources().getDrawable(id);
                }
            } else if (themeIconType.equals("1")) {
                int id = context.getResources().getIdentifier(entryName,
                    "drawable", "com.sytanor.launcher.df");
                if(id != 0) {
                    info.icon = context.getResources().getDrawable(id);
                }
            } else {
                info.icon = themeHelper.getDrawableResource(String.format("R.drawable.%s", entryName));
            }
            if(info.icon==null) {
                info.icon = packageManager.getDefaultActivityIcon();
            }
            // iconCustomized false in this branch lets getItemIcon treat the item as not
            // customized. The package-resource branch below sets it true.
            info.iconResource = new Intent.ShortcutIconResource();
            info.iconResource.packageName = iconPackage;
            info.iconResource.resourceName = iconResourceName;
            info.iconCustomized = false;
        } else {
            // The entry is searched first among drawables and then among mipmaps of iconPackage.
            // With res null, id stays 0.
            String entryName = iconResourceName.substring(iconResourceName.indexOf("/") + 1);
            int id = 0;
            if (res != null) {
                id = res.getIdentifier(entryName, "drawable", iconPackage);
                if(id == 0) {
                    id = res.getIdentifier(entryName, "mipmap", iconPackage);
                }
            }
            // ThemeIcons "2" reads the raw package drawable, and every other value goes through
            // the theme helper. In all cases id 0 means the intent component's activity icon, and
            // a final null means the default icon.
            if (themeIconType.equals("2")) {
                if(id != 0) {
                    info.icon = res.getDrawable(id);
                } else {
                    try {
                        info.icon = packageManager.getActivityIcon(intent.getComponent());
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            } else if (themeIconType.equals("1")) {
                if(id != 0) {
                    info.icon = themeHelper.getPackageDrawable(iconPackage, id);
                } else {
                    try {
                        info.icon = packageManager.getActivityIcon(intent.getComponent());
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if(id != 0) {
                    info.icon = themeHelper.getPackageDrawable(iconPackage, id);
                } else {
                    try {
                        info.icon = packageManager.getActivityIcon(intent.getComponent());
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
            if(info.icon == null) {
                info.icon = packageManager.getDefaultActivityIcon();
            }
            info.iconResource = new Intent.ShortcutIconResource();
            info.iconResource.packageName = iconPackage;
            info.iconResource.resourceName = iconResourceName;
            info.iconCustomized = true;
        }
        return info;
    }

    static String getAppLabel(PackageManager manager, ActivityInfo activityInfo) {
        // The label comes from the activity's loadLabel, converted to a String.
        String label = activityInfo.loadLabel(manager).toString();
        if(label==null) {
            label = manager.getApplicationLabel(activityInfo.applicationInfo).toString();
            if(label==null) {
                label = activityInfo.name;
            }
        }
        return label;
    }

    /**
     * Sets launchTime to "0" on every row at or above "0". Afterwards no row passes the launchTime
     * > "0" filter of loadRecentAppsList until a new launch is recorded.
     */
    public static void loadRecentApps(Context context) {
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = cr.query(
                    FavoritesContract.CONTENT_URI_COUNT,
                    new String[]
                    { "countPackage", "counts", "launchTime" },
                    "launchTime>=?",
                    new String[] { "0" }, null);

            if (cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                values.put("launchTime", "0");
                cr.update(FavoritesContract.CONTENT_URI_COUNT,
                    values, "launchTime>=?",
                    new String[]{"0"});
            }
        } finally {
            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Deletes only the item's own row. Folder contents are removed by deleteFolder.
     */
    static void deleteItem(Context context,
        DragInfo info) {
        final ContentResolver cr = context.getContentResolver();
        final Uri uriToDelete = FavoritesContract.getItemUri(LauncherPreferences.getThemePackageName(context, "com.sytanor.launcher.df"),
                info.id, false);
        cr.delete(uriToDelete, null, null);
    }

    /**
     * Same as updateItemPosition but leaves spanX and spanY untouched in both the item and the
     * row.
     */
    static void updateItemCell(Context context,
        DragInfo info, long container,
        int screen, int cellX, int cellY) {
        info.container = container;
        info.screen = screen;
        info.cellX = cellX;
        info.cellY = cellY;
        final ContentValues values = new ContentValues();
        final ContentResolver cr = context.getContentResolver();

        values.put("container", info.container);
        values.put("cellX", info.cellX);
        values.put("cellY", info.cellY);
        values.put("screen", info.screen);

        cr.update(FavoritesContract.getItemUri(LauncherPreferences.getThemePackageName(context, "com.sytanor.launcher.df"),
                info.id, false), values, null, null);
    }

    /**
     * Makes sure a count row exists and sets visible from it. A new row gets count -1 and
     * launchTime "0", which shows the item. An existing row is written back with its own values,
     * and its count decides visibility: 0 or more hides, below 0 shows.
     */
    public static void ensureLaunchRecord(Context context, ShortcutInfo info) {
        synchronized(lock) {
            final ContentResolver cr = context.getContentResolver();
            Cursor c = null;
            try {
                c = cr.query(
                    FavoritesContract.CONTENT_URI_COUNT,
                    new String[]
                    { "countPackage", "counts", "launchTime" }, "countPackage=?",
                    new String[] { info.iconPackage }, null);
                final int countCol = c.getColumnIndexOrThrow("counts");
                final int launchTimeCol = c.getColumnIndexOrThrow("launchTime");
                if(!c.moveToNext()) {
                    ContentValues values = new ContentValues();
                    values.put("countPackage", info.iconPackage);
                    values.put("counts", -1);
                    values.put("launchTime", "0");
                    cr.insert(FavoritesContract.CONTENT_URI_COUNT, values);
                    info.visible = true;
                } else {
                    ContentValues values = new ContentValues();
                    values.put("countPackage", info.iconPackage);
                    values.put("counts", c.getInt(countCol));
                    values.put("launchTime", c.getString(launchTimeCol));
                    cr.update(FavoritesContract.CONTENT_URI_COUNT, values, "countPackage=?",
                        new String[] { info.iconPackage });
                    if (c.getInt(countCol) >= 0) {
                        info.visible = false;
                    } else {
                        info.visible = true;
                    }
                }
            } finally {
                if(c != null && !c.isClosed()) {
                    c.close();
                }
            }
        }
    }

    /**
     * Inserts a theme row only when the themes table has no rows at all. A non-empty table is left
     * unchanged whatever name is passed.
     */
    public static void ensureThemeRow(Context context, String name) {
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = cr.query(ThemesColumns.CONTENT_URI_THEMES, new String[] {
                "id"
                }, null, null, null);
            int columnCount = cursor.getColumnCount();
            if (!cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                values.put("id", columnCount + 1);
                values.put("themepackage", name);
                cr.insert(ThemesColumns.CONTENT_URI_THEMES, values);
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Takes the title from the resolved label, or the activity class name if that is null. An icon
     * is loaded only when none is set, so rebinding keeps an existing icon.
     */
    private static void fillItemInfo(PackageManager manager, ResolveInfo info, ShortcutInfo item,
                                     Context context) {
        item.title = info.loadLabel(manager);
        if(item.title == null) {
            item.title = info.activityInfo.name;
        }
        if(item.icon == null) {
            item.icon = themeHelper.getAppIcon(info.activityInfo.packageName,
                info.activityInfo.name);
            // deleted is left true when the theme helper's app icon is used. It is reset to false
            // when loadThemedIcon supplies the icon instead, which happens when that icon is
            // missing or ThemeIcons is "2".
            item.deleted = true;
            if(item.icon == null || LauncherPreferences.getThemeIcons(context).equals("2")) {
                item.icon = loadThemedIcon(manager, context, info.activityInfo);
                item.deleted = false;
            }
        }
        item.dirty = false;
    }

    /**
     * Stops and joins any running loader before starting a new thread. Synchronization keeps two
     * start or stop calls from interleaving. The boolean is handed to AppListLoader unchanged.
     */
    private synchronized void startAppsLoader(Launcher activity, boolean uninstall) {
        stopAppsLoader();
        appsLoader = new AppListLoader(this, activity, uninstall);
        appsThread = new Thread((Runnable) appsLoader, "Applications Loader");
        appsThread.start();
    }

    /**
     * Detaches each app icon's drawable callback, so the drawables stop pointing at views. Every
     * item in the list must have a non-null icon.
     */
    private void unbindAppItems(ArrayList appItems) {
        if (appItems != null) {
            int count = appItems.size();
            for (int i = 0; i < count; i++) {
                ((ShortcutInfo) appItems.get(i)).icon.setCallback(null);
            }
        }
    }

    /**
     * Clears iconResource on every row with customized above 0. loadItemById then builds those
     * rows through createAppItem, as items without a custom icon.
     */
    public static void clearCustomIcons(Context context) {
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.putNull("iconResource");
        cr.update(FavoritesContract.CONTENT_URI_FAVORITES_NOTIFY,
                 values, "customized>?", new String[]{"0"});
    }

    /**
     * Sets customized to 1 on the item's row so clearCustomIcons can find it. Nothing is written
     * when no row has that id.
     */
    public static void markCustomized(Context context, DragInfo info) {
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = cr.query(FavoritesContract.CONTENT_URI_FAVORITES_NOTIFY,
                     new String[]{"_id"},
                     "_id=?", new String[]{Long.toString(info.id)}, null);
            if (cursor.moveToNext()) {
                ContentValues values = new ContentValues();
                values.put("customized", 1);
                cr.update(FavoritesContract.CONTENT_URI_FAVORITES_NOTIFY,
                         values, "_id=?", new String[]{Long.toString(info.id)});
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Deletes the item's count row if one exists. The next updateLaunchState for the item creates
     * a new one.
     */
    public static void deleteLaunchRecord(Context context, ShortcutInfo info) {
        ContentResolver cr = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = cr.query(FavoritesContract.CONTENT_URI_COUNT,
                     new String[]{"countPackage", "counts", "launchTime"},
                     "countPackage=?",
                     new String[] { info.iconPackage }, null);
            if (cursor.moveToNext()) {
                cr.delete(FavoritesContract.CONTENT_URI_COUNT,
                     "countPackage=?",
                     new String[] { info.iconPackage });
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Deletes every theme row whose themepackage equals name.
     */
    public static void deleteThemeRow(Context context, String name) {
        ContentResolver cr = context.getContentResolver();
        cr.delete(ThemesColumns.CONTENT_URI_THEMES,
                 "themepackage=?",
                 new String[] { name });
    }

    /**
     * Drops the host views held by the widget items.
     */
    private void unbindWidgets(ArrayList widgetItems) {
        if (widgetItems != null) {
            int count = widgetItems.size();
            for (int i = 0; i < count; i++) {
                ((LauncherWidgetItem) widgetItems.get(i)).hostView = null;
            }
        }
    }

    /**
     * Rebuilds the recent list from scratch. The old adapter is cleared and dropped first, so a
     * new one is always created below.
     */
    public static void loadRecentAppsList(Context context) {
        synchronized(lock) {
            if(recentAdapter!=null) {
                recentAdapter.clear();
                recentAdapter = null;
            }
            final ArrayList addedItems = new ArrayList();
            final PackageManager packageManager = context.getPackageManager();
            final Intent intent=new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            final List<ResolveInfo> resolved = packageManager.queryIntentActivities(intent, 10);
            final ContentResolver resolver = context.getContentResolver();
            Cursor cursor = null;
            try {
                cursor = resolver.query(
                        FavoritesContract.CONTENT_URI_COUNT,
                        new String[] { "countPackage", "launchTime" }, "launchTime>?",
                        new String[] { "0" }, "launchTime DESC");
                final int countPackageIndex = cursor.getColumnIndexOrThrow("countPackage");
                while (cursor.moveToNext()) {
                    final String countPackage=cursor.getString(countPackageIndex);
                    for (ResolveInfo application : resolved) {
                        final ComponentName componentName = new ComponentName(
                                application.activityInfo.applicationInfo.packageName,
                                application.activityInfo.name);
                        // Rows are matched by ComponentName.toString(). Count rows for activities
                        // no longer resolved are skipped.
                        if(componentName.toString().equals(countPackage)) {
                            final ActivityInfo info = application.activityInfo;
                            final ComponentName component = new ComponentName(info.packageName, info.name);
                            final ShortcutInfo item = new ShortcutInfo(application);
                            item.setActivity(component,
                                    Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            if(item.title == null) {
                                item.title = info.loadLabel(packageManager);
                            }
                            if(item.icon == null) {
                                // Icon order: themed app icon, unless ThemeIcons is "2", then the
                                // activity icon, then the default icon.
                                if(!LauncherPreferences.getThemeIcons(context).equals("2")) {
                                    item.icon = themeHelper.getAppIcon(componentName.getPackageName(), componentName.getClassName());
                                }
                                if(item.icon == null) {
                                    item.icon = info.loadIcon(packageManager);
                                }
                            }
                            if(item.icon == null) {
                                item.icon = packageManager.getDefaultActivityIcon();
                            }
                            item.iconPackage = component.toString();
                            item.visible = false;
                            addedItems.add(item);
                        }
                    }
                }
            } finally {
                if(cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }

            if(recentAdapter==null) {
                recentAdapter = new AppListAdapter(context, addedItems);
                if(context instanceof Launcher) {
                    recentAdapter.setLauncher(((Launcher)context));
                }
            }
            for (ShortcutInfo item : (ArrayList<ShortcutInfo>) addedItems) {
                recentAdapter.addToExtraItems(item);
            }
        }
    }

    /**
     * Same construction as loadRecentAppsList, but it picks rows with at least MIN_LAUNCH_COUNT
     * launches, highest count first. Counts 5, 2 and 1 give the first two, in that order.
     */
    public static void loadFrequentAppsList(Context context) {
        synchronized(lock) {
            if(frequentAdapter != null) {
                frequentAdapter.clear();
                frequentAdapter = null;
            }
            final ArrayList addedItems=new ArrayList();
            final PackageManager packageManager=context.getPackageManager();
            final Intent intent=new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            final List<ResolveInfo> resolved = packageManager.queryIntentActivities(intent, 10);
            final ContentResolver resolver = context.getContentResolver();
            Cursor cursor = null;
            try {
                cursor = resolver.query(
                    FavoritesContract.CONTENT_URI_COUNT,
                    new String[] { "countPackage", "counts" }, "counts>=?",
                    new String[] { Integer.toString(MIN_LAUNCH_COUNT) }, "counts DESC");
                final int countPackageIndex = cursor.getColumnIndexOrThrow("countPackage");
                while (cursor.moveToNext()) {
                    final String countPackage=cursor.getString(countPackageIndex);
                    for (ResolveInfo application : resolved) {
                        final ComponentName componentName = new ComponentName(
                                application.activityInfo.applicationInfo.packageName,
                                application.activityInfo.name);
                        if(componentName.toString().equals(countPackage)) {
                            final ActivityInfo info = application.activityInfo;
                            final ComponentName component = new ComponentName(info.packageName, info.name);
                            final ShortcutInfo item = new ShortcutInfo(application);
                            item.setActivity(component,
                                    Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            if(item.title == null) {
                                item.title = info.loadLabel(packageManager);
                            }
                            if(item.icon == null) {
                                if(!LauncherPreferences.getThemeIcons(context).equals("2")) {
                                    item.icon = themeHelper.getAppIcon(componentName.getPackageName(), componentName.getClassName());
                                }
                                if(item.icon == null) {
                                    item.icon = info.loadIcon(packageManager);
                                }
                            }
                            if(item.icon == null) {
                                item.icon = packageManager.getDefaultActivityIcon();
                            }
                            item.iconPackage = component.toString();
                            item.visible = false;
                            addedItems.add(item);
                        }
                    }
                }
            } finally {
                if(cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }

            if(frequentAdapter == null) {
                frequentAdapter = new AppListAdapter(context, addedItems);
                if(context instanceof Launcher) {
                    frequentAdapter.setLauncher(((Launcher)context));
                }
            }
            for (ShortcutInfo item : (ArrayList<ShortcutInfo>) addedItems) {
                frequentAdapter.addToOtherItems(item);
            }
        }
    }

    /**
     * Removes vanished activities of the package and binds current ones. A package with no
     * launcher activities returns false and changes nothing; removePackage handles full removal.
     */
    private boolean refreshPackageActivities(Launcher activity, String packageName) {
        boolean refresh = false;
        final List queriedActivities =
                queryLauncherActivities(activity.getPackageManager(), packageName);
        if (queriedActivities.size() > 0 && appAdapter != null) {
            final AppListAdapter appList = AppStore.appAdapter;
            boolean removeChanges = removeMissingPackageItems(packageName, queriedActivities, appList);
            boolean addChanges = bindResolvedItems(queriedActivities, appList, activity);
            if (addChanges || removeChanges) {
                refresh = true;
            }
        }
        return refresh;
    }

    /**
     * Cancels the loader and waits for its thread to finish. An interrupted wait is logged and
     * execution continues.
     */
    private synchronized void stopAppsLoader() {
        if (appsLoader != null && appsLoader.isLoading()) {
            appsLoader.cancel();
            try {
                appsThread.join();
            } catch (InterruptedException e) {
                Log.e("HomeLoaders", "mApplicationsLoaderThread didn't exit in time");
            }
        }
    }

    /**
     * Detaches the icon callback of every cached item. Each cached item must have a non-null icon.
     */
    private void unbindComponentIcons() {
        for (ShortcutInfo item : (Collection<ShortcutInfo>) componentMap.values()) {
            item.icon.setCallback(null);
        }
    }

    private static boolean isLaunchCountsEnabled() {
        return launchCountsEnabled;
    }

    /**
     * Returns null for unresolvable or customized items. Otherwise it takes the cached item's
     * icon, or loads a themed one, which also rewrites the resolved activity's name.
     */
    Drawable getItemIcon(PackageManager manager, ShortcutInfo item, Context context) {
        ResolveInfo info = manager.resolveActivity(item.intent, 0);
        Drawable drawable;
        if (info != null && !item.iconCustomized) {
            ComponentName componentName = new ComponentName(info.activityInfo.applicationInfo.packageName,
                    info.activityInfo.name);
            ShortcutInfo cached = (ShortcutInfo) componentMap.get(componentName);
            drawable = cached == null ? loadThemedIcon(manager, context, info.activityInfo) : cached.icon;
        } else {
            drawable = null;
        }
        return drawable;
    }

    UserFolderInfo getFolder(long id) {
        // Long.valueOf gives the same boxed key that getOrCreateFolder and addFolder store.
        return folders == null ? null : (UserFolderInfo) folders.get(Long.valueOf(id));
    }

    /**
     * Cancels both loaders without joining their threads. Only cancelling the desktop loader
     * clears loaded.
     */
    synchronized void stopLoaders() {
        if (appsLoader != null && appsLoader.isLoading()) {
            appsLoader.cancel();
        }
        if (desktopLoader != null && !desktopLoader.isFinished()) {
            desktopLoader.cancel();
            loaded = false;
        }
    }

    /**
     * A running full load is restarted rather than patched, since it would rebuild the list
     * anyway.
     */
    synchronized void addPackage(Launcher activity, String packageName) {
        if (appsLoader != null && appsLoader.isLoading()) {
            startAppsLoader(activity, false);
        } else if (packageName != null && packageName.length() > 0 && appAdapter != null) {
            final PackageManager packageManager = activity.getPackageManager();
            final List queriedActivities = queryLauncherActivities(packageManager, packageName);
            if (queriedActivities.size() > 0) {
                final AppListAdapter appList = appAdapter;
                final HashMap map = componentMap;
                for (ResolveInfo info : (List<ResolveInfo>) queriedActivities) {
                    appList.setNotifyOnChange(false);
                    // Counting is switched off before the items are built, so new apps get a -1
                    // count row and show with visible true. The switch stays off after this method
                    // returns.
                    setLaunchCountsEnabled(false);
                    appList.addAppItem(getOrCreateAppItem(packageManager, map, info, activity));
                }
                // The filter is refreshed once after all additions, because notification was
                // turned off for each one.
                appList.refreshFilter();
            }
        }
    }

    /**
     * Matches app items of type 0 on class name or package name, and changes only those
     * whose count differs; badgeStyle is written only with a count change. The adapter is notified
     * once when anything changed.
     */
    synchronized void updateBadge(Launcher activity, String className, int badgeCount, int badgeStyle) {
        boolean changed = false;
        // A running full load is restarted and the badge is not applied on this call.
        if (appsLoader != null && appsLoader.isLoading()) {
            startAppsLoader(activity, false);
        } else {
            if (className != null && className.length() > 0 && appAdapter != null) {
                int count = allItems.size();
                for (int i = 0; i < count; i++) {
                    ShortcutInfo item = (ShortcutInfo) allItems.get(i);
                    ComponentName component = item.intent.getComponent();
                    if (item.itemType == FavoritesContract.ITEM_TYPE_APPLICATION && (className.equals(component.getClassName()) || className.equals(component.getPackageName()))
                            && item.badgeCount != badgeCount) {
                        item.badgeCount = badgeCount;
                        item.badgeStyle = badgeStyle;
                        changed = true;
                    }
                }
            }
            if (changed) {
                appAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Ignored when folders is null. The id is boxed to Long, matching getFolder.
     */
    void addFolder(UserFolderInfo info) {
        if (this.folders != null) {
            this.folders.put(info.id, info);
        }
    }

    /**
     * The child must be a ShortcutInfo; any other DragInfo throws ClassCastException.
     */
    void attachItem(UserFolderInfo folder, DragInfo child) {
        folder.addItem((ShortcutInfo) child);
    }

    /**
     * An item already in the list, by equals, is not added twice.
     */
    void addItem(DragInfo item) {
        if (items != null) {
            if (!items.contains(item)) {
                items.add(item);
            }
        }
    }

    void updateItemBadge(DragInfo item, int badgeCount, int badgeStyle) {
        try {
            // An item not in the list gives indexOf -1, and get(-1) throws. A null items list
            // throws too. Both cases land in the catch and nothing changes.
            if (items.get(items.indexOf(item)) instanceof ShortcutInfo) {
                ((ShortcutInfo) items.get(items.indexOf(item))).badgeCount = badgeCount;
                ((ShortcutInfo) items.get(items.indexOf(item))).badgeStyle = badgeStyle;
            }
        } catch (Exception e) {
            // The item is not on the desktop
        }
    }

    /**
     * Ignored when widgets is null. Unlike addItem, duplicates are not checked.
     */
    void addWidget(LauncherWidgetItem item) {
        if (widgets != null) {
            widgets.add(item);
        }
    }

    void startDesktopLoading(boolean stopOnFinish, Launcher activity, boolean stopBeforeItemsLoading,
                             boolean desktopReady) {
        // The grid size is read before loading, so markCells and markOccupiedCells use the current
        // preferences.
        cellCountY = LauncherPreferences.getDesktopRows(activity);
        cellCountX = LauncherPreferences.getDesktopColumns(activity);
        // A desktop loader still running is cancelled and joined. Its notifyOnFinish value
        // replaces the desktopReady argument for the new loader.
        if (desktopLoader != null && !desktopLoader.isFinished()) {
            desktopLoader.cancel();
            try {
                desktopThread.join();
            } catch (InterruptedException e) {
                Log.e(LOG_TAG, "mDesktopLoaderThread didn't exit in time");
            }
            desktopReady = desktopLoader.notifyOnFinish;
        }

        // loaded is cleared before the new thread starts, so isReady reports false until something
        // sets it again.
        loaded = false;

        desktopLoader = new ItemLoader(this, activity, stopBeforeItemsLoading, desktopReady,
                stopOnFinish);

        desktopThread = new Thread((Runnable) desktopLoader, "Desktop Items Loader");
        desktopThread.start();

        // The apps are loaded here only when stopOnFinish is set and isReady already reports true.
        if (stopOnFinish && isReady()) loadApps(activity, true);
    }

    void markOccupiedCells(boolean[][] occupied, int originalScreenCount, int multiplier, int screen) {
        // Local copies of the fields keep the loop on one list even if the fields are reassigned
        // meanwhile.
        final ArrayList items = this.items;
        if (items != null) {
            int count = items.size();
            for (int i = 0; i < count; i++) {
                // Items whose span reaches past the grid are skipped entirely. With 4 columns,
                // cellX 3 and spanX 2 give 3+2-1 = 4, which is not below 4, so none of its cells
                // are marked.
                if (((DragInfo) items.get(i)).cellX+ ((DragInfo) items.get(i)).spanX - 1
                         < cellCountX
                        && ((DragInfo) items.get(i)).cellY + ((DragInfo) items.get(i))
                        .spanY - 1 < cellCountY) {
                    markCells(occupied, screen, (DragInfo) items.get(i));
                }
            }
        }
        final ArrayList widgets = this.widgets;
        if (widgets != null) {
            int count = widgets.size();
            for (int i = 0; i < count; i++) {
                // Widgets are not filtered first; markCells marks only their cells inside the
                // grid. A widget at cellX 3 with spanX 2 on a 4-column grid marks column 3 only.
                markCells(occupied, screen, (DragInfo) widgets.get(i));
            }
        }
    }

    /**
     * Tests rectToCheck against every item and widget on the screen. The widget with the given
     * appWidgetId is skipped, so a widget does not collide with itself. Both items and widgets
     * must be non-null.
     */
    boolean isAreaOccupied(int screen, int appWidgetId, Rect rectToCheck) {
        final ArrayList items = this.items;
        final int count = items.size();
        final Rect r = new Rect();
        for (int i = 0; i < count; i++) {
            if (((DragInfo) items.get(i)).screen == screen) {
                final DragInfo item = (DragInfo) items.get(i);
                int cellX = item.cellX;
                int cellY = item.cellY;
                int spanX = item.spanX;
                int spanY = item.spanY;
                // Rect ends are exclusive. Cells (0,0) to (2,2) and (2,0) to (3,1) only touch, so
                // they do not intersect.
                r.set(cellX, cellY, cellX + spanX, cellY + spanY);
                // When intersect returns true it also shrinks rectToCheck to the overlap, so the
                // caller's rectangle changes before true is returned.
                if (rectToCheck.intersect(r)) {
                    return true;
                }
            }
        }
        final ArrayList widgets = this.widgets;
        final int widgetCount = widgets.size();
        for (int i = 0; i < widgetCount; i++) {
            if (((LauncherWidgetItem) widgets.get(i)).screen == screen) {
                final LauncherWidgetItem widget = (LauncherWidgetItem) widgets.get(i);
                if (appWidgetId != widget.appWidgetId) {
                    final int cellX = widget.cellX;
                    final int cellY = widget.cellY;
                    final int spanX = widget.spanX;
                    final int spanY = widget.spanY;
                    r.set(cellX, cellY, cellX + spanX, cellY + spanY);
                    if (rectToCheck.intersect(r)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * When stopOnFinish and initialized are both set and stopBeforeItemsLoading is clear, a new
     * adapter wraps the existing allItems and false is returned. Otherwise any loader is stopped
     * and the list may be rebuilt. The loader restarts with false returned when stopOnFinish is
     * clear; true is returned and nothing is loaded when it is set.
     */
    synchronized boolean initAllApps(boolean stopOnFinish, Launcher activity,
                                     boolean stopBeforeItemsLoading) {
        boolean res = false;
        if (stopOnFinish && initialized && !stopBeforeItemsLoading) {
            appAdapter = new AppListAdapter(activity, allItems);
        } else {
            stopAppsLoader();
            if (stopBeforeItemsLoading) {
                // A full reload also drops the component cache, so getOrCreateAppItem builds every
                // item again.
                clearComponentMap();
            }
            // A fresh list and adapter are made unless an adapter exists and both flags are clear.
            // In that case the current list is kept for the loader to fill.
            if (appAdapter == null || stopOnFinish || stopBeforeItemsLoading) {
                allItems = new ArrayList(INITIAL_CAPACITY);
                appAdapter = new AppListAdapter(activity, allItems);
            }
            initialized = false;
            if (!stopOnFinish) {
                startAppsLoader(activity, false);
            } else {
                res = true;
            }
        }
        return res;
    }

    synchronized void clearComponentMap() {
        componentMap.clear();
    }

    /**
     * During a running load the cache is cleared and the loader restarted, so removed activities
     * cannot come back from the cache.
     */
    synchronized void removePackage(Launcher activity, String packageName) {
        if (appsLoader != null && appsLoader.isLoading()) {
            clearComponentMap();
            startAppsLoader(activity, false);
        } else if (packageName != null && packageName.length() > 0 && appAdapter != null) {
            final AppListAdapter appList = appAdapter;
            final List removedItems = new ArrayList();
            // Matches are collected from AppListAdapter.allItems first and removed afterwards,
            // since removing inside the indexed loop would shift later items and skip some.
            final ArrayList adapterItems = AppListAdapter.allItems;
            int count = adapterItems.size();
            for (int i = 0; i < count; i++) {
                ShortcutInfo item = (ShortcutInfo) adapterItems.get(i);
                if (packageName.equals(item.intent.getComponent().getPackageName())) {
                    removedItems.add(item);
                }
            }
            final HashMap map = componentMap;
            for (ShortcutInfo item : (List<ShortcutInfo>) removedItems) {
                appList.setNotifyOnChange(false);
                appList.removeAppItem(item);
                map.remove(item.intent.getComponent());
            }
            // The filter is refreshed only when something was removed.
            if (removedItems.size() > 0) {
                appList.refreshFilter();
            }
        }
    }

    void removeFolder(UserFolderInfo info) {
        // folders must be non-null here, unlike in addFolder.
        this.folders.remove(Long.valueOf(info.id));
    }

    void removeItem(DragInfo item) {
        if (items != null) {
            items.remove(item);
        }
    }

    void removeWidget(LauncherWidgetItem item) {
        if (widgets != null) {
            widgets.remove(item);
        }
    }

    /**
     * Returns null when no row matches. Only item type 2 yields a folder, taken from or added to
     * folders.
     */
    UserFolderInfo loadFolder(Context context, long id) {
        UserFolderInfo folderInfo = null;
        Cursor c = context.getContentResolver().query(FavoritesContract.CONTENT_URI_FAVORITES_NOTIFY, null,
                "_id=? and (itemType=? or itemType=?)",
                new String[] { String.valueOf(id), String.valueOf(2) }, null);
        try {
            // A missing row returns null right away. The finally block still closes the cursor.
            if (!c.moveToFirst()) {
                return folderInfo;
            }
            final int itemTypeIndex = c.getColumnIndexOrThrow("itemType");
            final int titleIndex = c.getColumnIndexOrThrow("title");
            final int containerIndex = c.getColumnIndexOrThrow("container");
            final int screenIndex = c.getColumnIndexOrThrow("screen");
            final int cellXIndex = c.getColumnIndexOrThrow("cellX");
            final int cellYIndex = c.getColumnIndexOrThrow("cellY");
            final int iconPackageIndex = c.getColumnIndexOrThrow("iconPackage");
            final int iconResourceIndex = c.getColumnIndexOrThrow("iconResource");
            switch (c.getInt(itemTypeIndex)) {
                case 2:
                    // The folder is registered in this instance's folders, so later getFolder
                    // calls find it.
                    folderInfo = getOrCreateFolder(folders, id);
                    break;
                default:
                    break;
            }
            folderInfo.title = c.getString(titleIndex);
            folderInfo.id = id;
            folderInfo.container = c.getInt(containerIndex);
            folderInfo.screen = c.getInt(screenIndex);
            folderInfo.cellX = c.getInt(cellXIndex);
            folderInfo.cellY = c.getInt(cellYIndex);
            if (folderInfo instanceof UserFolderInfo) {
                folderInfo.iconPackage = c.getString(iconPackageIndex);
                folderInfo.iconResourceName = c.getString(iconResourceIndex);
            }
        } finally {
            c.close();
        }
        return folderInfo;
    }

    /**
     * First rebinds title and icon of every listed activity of the package. It then lets
     * refreshPackageActivities remove vanished ones and add new ones, and refreshes the filter
     * once if either step touched anything.
     */
    synchronized void reloadPackageItems(Launcher activity, String packageName) {
        if (appsLoader != null && appsLoader.isLoading()) {
            startAppsLoader(activity, false);
        } else if (packageName != null && packageName.length() > 0 && appAdapter != null) {
            boolean refilterNeeded = false;
            final PackageManager packageManager = activity.getPackageManager();
            final AppListAdapter appAdapter = AppStore.appAdapter;
            final List queriedActivities = queryLauncherActivities(packageManager, packageName);
            int count = queriedActivities.size();
            // Update the launch icons of the package in all apps
            for (int i = 0; i < count; i++) {
                final ResolveInfo resolveInfo = (ResolveInfo)queriedActivities.get(i);
                final ShortcutInfo appItem =
                        findAppItem(appAdapter, resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name);
                if (appItem != null) {
                    bindItemInfo(packageManager, resolveInfo, appItem, activity);
                    refilterNeeded = true;
                }
            }
            if (refreshPackageActivities(activity, packageName)) {
                refilterNeeded = true;
            }
            if (refilterNeeded) {
                appAdapter.refreshFilter();
            }
        }
    }

    /**
     * True only after loading has produced both lists and set loaded.
     */
    boolean isReady() {
        return items != null && widgets != null && loaded;
    }

    /**
     * The apps loader is stopped before the static adapter is dropped and the icon, host view and
     * cached-icon callbacks are detached.
     */
    void unbind() {
        stopAppsLoader();
        appAdapter = null;
        unbindAppItems(allItems);
        unbindDesktopItems(items);
        unbindWidgets(widgets);
        unbindComponentIcons();
    }

    /**
     * A running load is restarted. Otherwise the filter is refreshed only when
     * refreshPackageActivities reports a change.
     */
    synchronized void updatePackage(Launcher activity, String packageName) {
        if (appsLoader != null && appsLoader.isLoading()) {
            startAppsLoader(activity, false);
        } else if (packageName != null && packageName.length() > 0 && appAdapter != null
                && refreshPackageActivities(activity, packageName)) {
            appAdapter.refreshFilter();
        }
    }

    /**
     * All three adapters are static, so every instance returns the same objects. The recent and
     * frequent adapters are replaced on each rebuild.
     */
    AppListAdapter getAppAdapter() {
        return appAdapter;
    }

    AppListAdapter getRecentAdapter() {
        return recentAdapter;
    }

    AppListAdapter getFrequentAdapter() {
        return frequentAdapter;
    }
}
