/*
 * Reads the desktop layout from the favorites content provider on a worker thread and publishes it
 * to AppStore and the launcher. run calls loadItems, which can first rewrite stored app titles to
 * the current activity labels. It then turns each row into a shortcut item, folder, widget or
 * special button and sorts it into the top-level item list, the widget list or a folder map. The
 * results go to launcher.bindDesktop on the UI thread and are stored on the owning AppStore under
 * its lock. cancel may be called from another thread and stops both loops and the publishing step.
 */
package com.sytanor.launcher;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

class ItemLoader implements java.lang.Runnable {
    /**
     * Volatile because cancel runs on another thread; it is checked for each row in both cursor
     * loops and again under the owner's lock before anything is published.
     */
    private volatile boolean cancelled;
    /**
     * Set only after loadItems returns, including the early return on cancel; it stays false if
     * loadItems throws.
     */
    private volatile boolean finished;

    /**
     * When true, owner.loadApps is started after the bind is posted, while the owner lock is still
     * held.
     */
    final boolean notifyOnFinish;
    private final WeakReference launcherRef;
    /**
     * Only passed on to owner.loadApps.
     */
    private final boolean forceWidgetBinding;
    final AppStore owner;
    /**
     * When true, syncTitles runs before the main query.
     */
    private final boolean titleUpdatePending;

    ItemLoader(AppStore appStore, Launcher launcher, boolean titleUpdatePending, boolean notifyOnFinish,
            boolean forceWidgetBinding) {
        super();
        owner = appStore;
        this.notifyOnFinish = notifyOnFinish;
        this.forceWidgetBinding = forceWidgetBinding;
        // Held weakly, so the loader does not keep the launcher from being collected; loadItems
        // reads it once and uses that reference throughout.
        launcherRef = new WeakReference(launcher);
        this.titleUpdatePending = titleUpdatePending;
        finished = false;
    }

    /**
     * Builds three collections. items holds top-level shortcuts, folders and buttons; widgets
     * holds desktop widgets; folders maps folder ids to the UserFolderInfo objects that collect
     * their children.
     */
    private void loadItems() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
        Launcher launcher = (Launcher)launcherRef.get();
        ContentResolver contentResolver = launcher.getContentResolver();
        PackageManager packageManager = launcher.getPackageManager();
        // Runs before the main query, so the rows read there already carry the rewritten titles.
        if (titleUpdatePending)
            syncTitles(contentResolver, packageManager);
        ArrayList items = new ArrayList();
        ArrayList widgets = new ArrayList();
        // Passed to AppStore.getOrCreateFolder with the container id for child rows and with the
        // row id for folder rows; it becomes owner.folders at the end.
        HashMap folders = new HashMap();
        // Folder icon resource names are looked up in the resources of the package named here.
        String themePackageName = LauncherPreferences.getThemePackageName(launcher, "com.sytanor.launcher.df");
        Cursor cursor = contentResolver.query(
                FavoritesContract.CONTENT_URI_FAVORITES_NOTIFY,
                null, null, null, null);
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException for a missing column. This
            // happens outside the per-row catch, so it ends loadItems; the finally block still
            // closes the cursor.
            int idIndex = cursor.getColumnIndexOrThrow("_id");
            int intentIndex = cursor.getColumnIndexOrThrow("intent");
            int titleIndex = cursor.getColumnIndexOrThrow("title");
            int iconTypeIndex = cursor.getColumnIndexOrThrow("iconType");
            int iconIndex = cursor.getColumnIndexOrThrow("icon");
            int iconPackageIndex = cursor.getColumnIndexOrThrow("iconPackage");
            int iconResourceIndex = cursor.getColumnIndexOrThrow("iconResource");
            int containerIndex = cursor.getColumnIndexOrThrow("container");
            int itemTypeIndex = cursor.getColumnIndexOrThrow("itemType");
            int appWidgetIdIndex = cursor.getColumnIndexOrThrow("appWidgetId");
            int screenIndex = cursor.getColumnIndexOrThrow("screen");
            int cellXIndex = cursor.getColumnIndexOrThrow("cellX");
            int cellYIndex = cursor.getColumnIndexOrThrow("cellY");
            int spanXIndex = cursor.getColumnIndexOrThrow("spanX");
            int spanYIndex = cursor.getColumnIndexOrThrow("spanY");
            int iconIdIndex = cursor.getColumnIndexOrThrow("icon_id");
            // A cancel stops reading after the current row; the partly filled lists are then
            // dropped by the cancel check under the lock.
            while (!cancelled && cursor.moveToNext()) {
                // The catch below covers each row on its own. Any exception, such as
                // NameNotFoundException from getResourcesForApplication in the folder case, drops
                // only that row, and reading continues.
                try {
                    // Types 0 and 1 become ShortcutInfo items, 2 folders, 4 widgets, 1000 the
                    // workspace button and 1001 the all-apps button. Other types are skipped.
                    switch (cursor.getInt(itemTypeIndex)) {
                        case FavoritesContract.ITEM_TYPE_APPLICATION:
                        case FavoritesContract.ITEM_TYPE_SHORTCUT: {
                            String intentUri = cursor.getString(intentIndex);
                            Intent intent;
                            try {
                                intent = Intent.parseUri(intentUri, 0);
                            } catch (URISyntaxException e) {
                                // A malformed intent URI breaks out of the switch, so the row is
                                // skipped.
                                break;
                            }
                            ShortcutInfo appItem;
                            // Rows without an icon resource name get their icon from the package
                            // manager through the intent; rows with one are built from the stored
                            // icon columns.
                            if (cursor.getString(iconResourceIndex) == null) {
                                appItem = AppStore.createAppItem(packageManager, intent, launcher, cursor, iconIdIndex);
                            } else {
                                appItem = AppStore.createIconItem(cursor, launcher, intent, iconTypeIndex,
                                        iconPackageIndex, iconResourceIndex, iconIndex, iconIdIndex);
                            }
                            // If neither builder produced an item, a bare ShortcutInfo with the
                            // default activity icon is used, so the row still appears.
                            if (appItem == null) {
                                appItem = new ShortcutInfo();
                                appItem.icon = packageManager.getDefaultActivityIcon();
                            }
                            if (appItem != null) {
                                appItem.title = cursor.getString(titleIndex);
                                appItem.intent = intent;
                                appItem.id = cursor.getLong(idIndex);
                                int container = cursor.getInt(containerIndex);
                                appItem.container = container;
                                appItem.screen = cursor.getInt(screenIndex);
                                appItem.cellX = cursor.getInt(cellXIndex);
                                appItem.cellY = cursor.getInt(cellYIndex);
                                // -10, -20 and -1500..-100 are top-level containers; any other value is a folder id
                                if (container != FavoritesContract.CONTAINER_DESKTOP && container != FavoritesContract.CONTAINER_HOTSEAT
                                        && (container < FavoritesContract.CONTAINER_RANGE_END || container > FavoritesContract.CONTAINER_MIN_ALIAS)) {
                                    // A child of a folder goes into that folder's entry in the
                                    // folders map and is not added to items.
                                    AppStore.getOrCreateFolder(folders, container).addItem(appItem);
                                    continue;
                                }
                                items.add(appItem);
                            }
                            continue;
                        }
                        case 2: {
                            long id = cursor.getLong(idIndex);
                            // The folder may already hold children from earlier rows; only its own
                            // fields are filled in here.
                            UserFolderInfo folderInfo = AppStore.getOrCreateFolder(folders, id);
                            if (folderInfo == null) {
                                folderInfo = new UserFolderInfo();
                            }
                            folderInfo.title = cursor.getString(titleIndex);
                            folderInfo.id = id;
                            int container = cursor.getInt(containerIndex);
                            folderInfo.container = container;
                            folderInfo.screen = cursor.getInt(screenIndex);
                            folderInfo.cellX = cursor.getInt(cellXIndex);
                            folderInfo.cellY = cursor.getInt(cellYIndex);
                            String iconPackageName = cursor.getString(iconPackageIndex);
                            String iconResourceName = cursor.getString(iconResourceIndex);
                            // A custom icon is set only when both columns are present.
                            // getIdentifier with a null type and package needs a fully qualified
                            // name of the form package:type/entry and returns 0 when nothing
                            // matches; that 0 is then stored as iconResourceId.
                            if (iconPackageName != null && iconResourceName != null) {
                                int resId = launcher.getPackageManager().getResourcesForApplication(themePackageName)
                                        .getIdentifier(iconResourceName, null, null);
                                folderInfo.iconPackage = iconPackageName;
                                folderInfo.iconResourceId = resId;
                                folderInfo.customIconSet = true;
                            }
                            if (container != FavoritesContract.CONTAINER_DESKTOP && container != FavoritesContract.CONTAINER_HOTSEAT
                                    && (container < FavoritesContract.CONTAINER_RANGE_END || container > FavoritesContract.CONTAINER_MIN_ALIAS)) {
                                // A folder inside another container stays only in the folders map.
                                continue;
                            }
                            items.add(folderInfo);
                            continue;
                        }
                        case 4: {
                            int appWidgetId = cursor.getInt(appWidgetIdIndex);
                            LauncherWidgetItem widget = new LauncherWidgetItem(appWidgetId);
                            widget.id = cursor.getLong(idIndex);
                            widget.screen = cursor.getInt(screenIndex);
                            widget.cellX = cursor.getInt(cellXIndex);
                            widget.cellY = cursor.getInt(cellYIndex);
                            widget.spanX = cursor.getInt(spanXIndex);
                            widget.spanY = cursor.getInt(spanYIndex);
                            // Only widgets on the desktop are kept; a widget row in any other
                            // container is dropped, and its container field is set only in the
                            // kept case.
                            if (cursor.getInt(containerIndex) == FavoritesContract.CONTAINER_DESKTOP) {
                                widget.container = cursor.getInt(containerIndex);
                                widgets.add(widget);
                            }
                            continue;
                        }
                        case FavoritesContract.ITEM_TYPE_CUSTOM: {
                            // As in the next case, the button is kept only when its row is in the
                            // desktop container, together with its stored position and span.
                            SpecialItemInfo specialItemInfo = SpecialItemInfo.createWorkspaceButton();
                            int container = cursor.getInt(containerIndex);
                            if (container == FavoritesContract.CONTAINER_DESKTOP) {
                                specialItemInfo.id = cursor.getLong(idIndex);
                                specialItemInfo.screen = cursor.getInt(screenIndex);
                                specialItemInfo.container = container;
                                specialItemInfo.cellX = cursor.getInt(cellXIndex);
                                specialItemInfo.cellY = cursor.getInt(cellYIndex);
                                specialItemInfo.spanX = cursor.getInt(spanXIndex);
                                specialItemInfo.spanY = cursor.getInt(spanYIndex);
                                items.add(specialItemInfo);
                            }
                            continue;
                        }
                        case FavoritesContract.ITEM_TYPE_WIDGET: {
                            SpecialItemInfo dockButton = SpecialItemInfo.createAllAppsButton();
                            int container = cursor.getInt(containerIndex);
                            if (container == FavoritesContract.CONTAINER_DESKTOP) {
                                dockButton.id = cursor.getLong(idIndex);
                                dockButton.screen = cursor.getInt(screenIndex);
                                dockButton.container = container;
                                dockButton.cellX = cursor.getInt(cellXIndex);
                                dockButton.cellY = cursor.getInt(cellYIndex);
                                dockButton.spanX = cursor.getInt(spanXIndex);
                                dockButton.spanY = cursor.getInt(spanYIndex);
                                items.add(dockButton);
                            }
                            continue;
                        }
                        default:
                            continue;
                    }
                } catch (Exception e) {
                    // skip rows that cannot be loaded
                }
            }
        }
        finally {
            // Closes the cursor even when a column lookup throws.
            cursor.close();
        }

        // Publishing happens under the owner's lock. A cancel seen here discards everything read,
        // leaving the owner's previous items, widgets, folders and loaded flag as they were.
        synchronized (owner) {
            if (cancelled) {
                return;
            }
            
            // The UI thread binds these copies, so later changes to owner.items or owner.widgets
            // do not alter the lists being bound.
            ArrayList itemsCopy = new ArrayList(items);
            ArrayList widgetsCopy = new ArrayList(widgets);
            
            if (!cancelled) {
                launcher.runOnUiThread(new BindItemsRunnable(this, launcher, itemsCopy, widgetsCopy));
            }
            
            // loadApps starts while this thread still holds the owner lock.
            if (notifyOnFinish) {
                owner.loadApps(launcher, forceWidgetBinding);
            }
            // The originals become the owner's state after the bind is posted; loaded is static,
            // so it is shared by every AppStore instance.
            owner.items = items;
            owner.widgets = widgets;
            owner.folders = folders;
            AppStore.loaded = true;
        }
    }


    /**
     * Rewrites the stored title of each application row whose intent has action MAIN and a
     * component, using the activity's current label, and leaves rows whose title already matches.
     * Example: a row titled Mail whose activity now reports Email gets its title column updated to
     * Email; a row with a null title is always rewritten.
     */
    private void syncTitles(ContentResolver contentResolver, PackageManager packageManager) {
        Cursor cursor = contentResolver.query(
                FavoritesContract.CONTENT_URI_FAVORITES_NOTIFY,
                new String[]{
                    "_id",
                    "title",
                    "intent",
                    "itemType"
        }, null, null, null);

        int idIndex = cursor.getColumnIndexOrThrow("_id");
        int intentIndex = cursor.getColumnIndexOrThrow("intent");
        int itemTypeIndex = cursor.getColumnIndexOrThrow("itemType");
        int titleIndex = cursor.getColumnIndexOrThrow("title");

        try {
            // A cancel stops after the current row; titles already written stay written.
            while (!this.cancelled && cursor.moveToNext()) {
                try {
                    if (cursor.getInt(itemTypeIndex) == FavoritesContract.ITEM_TYPE_APPLICATION) {
                        String intentUri = cursor.getString(intentIndex);
                        if (intentUri != null) {
                            Intent intent = Intent.parseUri(intentUri, 0);
                            if ("android.intent.action.MAIN".equals(intent.getAction())) {
                                ComponentName componentName = intent.getComponent();
                                if (componentName != null) {
                                    // Throws NameNotFoundException when the activity no longer
                                    // exists; the catch below then leaves that row unchanged.
                                    ActivityInfo activityInfo = packageManager.getActivityInfo(componentName, 0);
                                    String storedTitle = cursor.getString(titleIndex);
                                    String label = AppStore.getAppLabel(packageManager, activityInfo);
                                    if (storedTitle != null && storedTitle.equals(label)) {
                                        continue;
                                    }
                                    // store the current label of the activity
                                    ContentValues values = new ContentValues();
                                    values.put("title", label);
                                    // The row is selected by its _id, bound as a string argument.
                                    contentResolver.update(
                                            FavoritesContract.CONTENT_URI_FAVORITES,
                                            values, "_id=?",
                                            new String[]{String.valueOf(cursor.getLong(idIndex))});
                                }
                            }
                        }
                    }
                } catch (URISyntaxException | PackageManager.NameNotFoundException e) {
                    // skip entries that cannot be resolved
                }
            }
        }
        finally {
            cursor.close();
        }
    }

    /**
     * Only sets the flag; the running thread sees it at its next row or at the publishing step, so
     * a row already being processed still finishes.
     */
    void cancel() {
        cancelled = true;
    }

    boolean isFinished() {
        return this.finished;
    }

    /**
     * The assertion fails on a second run when assertions are enabled; finished becomes true only
     * after loadItems returns normally.
     */
    public void run() {
        assert !finished;
        this.loadItems();
        this.finished = true;
    }
}
