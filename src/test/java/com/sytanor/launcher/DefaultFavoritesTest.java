/*
 * Checks how the favorites table is seeded from the theme's layout list, comparing places as
 * "container/screen/x/y" strings built with PLACE. The first test matches every stored row against
 * the list's entries. The others show that loading happens only when the reload preference is set
 * and a provider is set up. They also show that a layout shortcut takes the cell of a stored item
 * there. The last test shows that an entry with an unresolvable title is skipped and that a
 * desktop entry does not displace a dock row with the same numbers.
 */
package com.sytanor.launcher;

import static com.sytanor.launcher.HomeTestSupport.PLACE;
import static com.sytanor.launcher.HomeTestSupport.storedCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import app.icon.resources.ResourceManager;
import app.icon.resources.ThemeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * On the first start the provider lays out the home screen from the theme's xml/favorite.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultFavoritesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstStartFillsFavoritesFromTheThemeLayout() {
        HashSet<String> places = new HashSet<String>();
        ArrayList<HashMap<String, String>> layout =
                ThemeManager.getInstance().getHelper().loadXmlList("R.xml.favorite");
        for (HashMap<String, String> entry : layout) {
            // Entries without a container attribute count as desktop (-10), so the string has the
            // same form PLACE yields for stored rows.
            String container = entry.get("container") == null ? "-10" : entry.get("container");
            places.add(container + "/" + entry.get("screen") + "/" + entry.get("x") + "/" + entry.get("y"));
        }

        try (Cursor c = app.getContentResolver().query(FavoritesContract.CONTENT_URI_FAVORITES,
                new String[] { PLACE }, null, null, null)) {
            // At least two rows are required, so an empty table cannot pass the loop below.
            assertTrue(c.getCount() >= 2);
            while (c.moveToNext()) {
                assertTrue(c.getString(0), places.contains(c.getString(0)));
            }
        }
    }

    @Test
    public void theLayoutIsWrittenOnlyWhileAReloadIsPending() {
        // The table is emptied and the preference is set before each setupContentProvider, because
        // setting up the provider is when the preference decides whether the layout is written.
        app.getContentResolver().delete(FavoritesContract.CONTENT_URI_FAVORITES, null, null);
        LauncherPreferences.setReloadFavorites(app, false);
        Robolectric.setupContentProvider(LauncherProvider.class, LauncherProvider.AUTHORITY);
        assertEquals(0, storedCount(app, null));

        LauncherPreferences.setReloadFavorites(app, true);
        Robolectric.setupContentProvider(LauncherProvider.class, LauncherProvider.AUTHORITY);
        assertTrue(storedCount(app, null) >= 2);
    }

    @Test
    public void aLayoutShortcutTakesTheCellOfTheItemThere() {
        app.getContentResolver().delete(FavoritesContract.CONTENT_URI_FAVORITES, null, null);
        // The layout puts the store shortcut on screen 2 at (1, 3).
        HomeTestSupport.store(new ComponentName("com.example.notes", "com.example.notes.Main"), "Notes", -10, 2, 1, 3);
        LauncherPreferences.setReloadFavorites(app, true);
        Robolectric.setupContentProvider(LauncherProvider.class, LauncherProvider.AUTHORITY);

        assertEquals(0, storedCount(app, "title=?", "Notes"));
        assertEquals(1, storedCount(app, PLACE + "=? AND title=?", "-10/2/1/3", app.getString(R.string.icon_title_my_store)));
    }

    @Test
    public void aLayoutShortcutWithoutATitleIsSkippedAndNoneTakesADockSlot() {
        // Touching the provider first creates it now, so the reload preference set next and the
        // swapped themes affect only the helper used below.
        storedCount(app, null);
        LauncherPreferences.setReloadFavorites(app, true);
        // The static themes field is replaced by a ResourceManager that prepends and appends an
        // entry to the real layout list; finally restores it so later tests read the unmodified
        // theme.
        ResourceManager themes = LauncherProvider.themes;
        LauncherProvider.themes = new ResourceManager(ThemeManager.getInstance()) {
            @Override
            public ArrayList loadXmlList(String xmlName) {
                ArrayList layout = super.loadXmlList(xmlName);
                // A title id that names no string, in the theme or the launcher.
                layout.add(0, shortcut("@" + (R.string.icon_title_my_store | 0xffff), 2, 2, 2));
                // The numbers of the first dock slot below, on the desktop.
                layout.add(shortcut("@" + R.string.icon_title_my_store, 0, 0, 0));
                return layout;
            }
        };
        try {
            // A helper on its own database file lets loadDefaultFavorites run directly on a table
            // into which a dock row has been inserted.
            LauncherDatabaseHelper helper = new LauncherDatabaseHelper(app, "layout.db");
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues dock = new ContentValues();
            dock.put("title", "Mail");
            dock.put("container", -200);
            dock.put("screen", 0);
            dock.put("cellX", 0);
            dock.put("cellY", 0);
            dock.put("spanX", 1);
            dock.put("spanY", 1);
            db.insert("favorites", null, dock);

            // Of the two added entries, the untitled one at screen 2 (2,2) leaves no row. The dock
            // row Mail at -200/0/0/0 survives, and the desktop entry with the same screen and cell
            // is stored once as -10/0/0/0.
            assertTrue(helper.loadDefaultFavorites(db) >= 3);
            assertEquals(0, DatabaseUtils.queryNumEntries(db, "favorites", "screen=2 AND cellX=2 AND cellY=2"));
            assertEquals(1, DatabaseUtils.queryNumEntries(db, "favorites", "title=?", new String[] { "Mail" }));
            assertEquals(1, DatabaseUtils.queryNumEntries(db, "favorites", PLACE + "=?", new String[] { "-10/0/0/0" }));
        } finally {
            LauncherProvider.themes = themes;
        }
    }

    /** A layout shortcut to the store page, as a theme's xml/favorite has it. */
    private static HashMap<String, String> shortcut(String title, int screen, int x, int y) {
        // The keys follow the layout parser's entries: icon and title as "@" plus a resource id,
        // and an intent URI for VIEW. No container key is set, which the first test reads as the
        // desktop.
        HashMap<String, String> entry = new HashMap<String, String>();
        entry.put("tagname", "shortcut");
        entry.put("icon", "@" + R.drawable.shortcut_icon_mystore);
        entry.put("title", title);
        entry.put("uri", "#Intent;action=android.intent.action.VIEW;end");
        entry.put("screen", String.valueOf(screen));
        entry.put("x", String.valueOf(x));
        entry.put("y", String.valueOf(y));
        return entry;
    }
}
