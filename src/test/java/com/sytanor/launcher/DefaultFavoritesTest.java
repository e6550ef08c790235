package com.sytanor.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.database.Cursor;

import app.icon.resources.ThemeManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J3: on the first start the provider lays out the home screen from the theme's xml/favorite.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultFavoritesTest {

    private Application app;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
    }

    @Test
    public void firstStartFillsFavoritesFromTheThemeLayout() {
        HashSet<String> places = new HashSet<String>();
        ArrayList<HashMap<String, String>> layout =
                ThemeManager.getInstance().getHelper().loadXmlList("R.xml.favorite");
        for (HashMap<String, String> entry : layout) {
            String container = entry.get("container") == null ? "-10" : entry.get("container");
            places.add(container + "/" + entry.get("screen") + "/" + entry.get("x") + "/" + entry.get("y"));
        }

        Cursor c = resolver.query(FavoritesContract.CONTENT_URI_FAVORITES, null, null, null, null);
        assertTrue(c.getCount() >= 2);
        while (c.moveToNext()) {
            String place = c.getInt(c.getColumnIndexOrThrow("container")) + "/"
                    + c.getInt(c.getColumnIndexOrThrow("screen")) + "/"
                    + c.getInt(c.getColumnIndexOrThrow("cellX")) + "/"
                    + c.getInt(c.getColumnIndexOrThrow("cellY"));
            assertTrue(place, places.contains(place));
        }
        c.close();
    }

    @Test
    public void theLayoutIsWrittenOnlyWhileAReloadIsPending() {
        resolver.delete(FavoritesContract.CONTENT_URI_FAVORITES, null, null);
        LauncherPreferences.setReloadFavorites(app, false);
        Robolectric.setupContentProvider(LauncherProvider.class, LauncherProvider.AUTHORITY);
        assertEquals(0, count());

        LauncherPreferences.setReloadFavorites(app, true);
        Robolectric.setupContentProvider(LauncherProvider.class, LauncherProvider.AUTHORITY);
        assertTrue(count() >= 2);
    }

    private int count() {
        Cursor c = resolver.query(FavoritesContract.CONTENT_URI_FAVORITES, null, null, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }
}
