package com.sytanor.launcher;

import static com.sytanor.launcher.HomeTestSupport.PLACE;
import static com.sytanor.launcher.HomeTestSupport.storedCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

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
 * J3: on the first start the provider lays out the home screen from the theme's xml/favorite.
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
            String container = entry.get("container") == null ? "-10" : entry.get("container");
            places.add(container + "/" + entry.get("screen") + "/" + entry.get("x") + "/" + entry.get("y"));
        }

        try (Cursor c = app.getContentResolver().query(FavoritesContract.CONTENT_URI_FAVORITES,
                new String[] { PLACE }, null, null, null)) {
            assertTrue(c.getCount() >= 2);
            while (c.moveToNext()) {
                assertTrue(c.getString(0), places.contains(c.getString(0)));
            }
        }
    }

    @Test
    public void theLayoutIsWrittenOnlyWhileAReloadIsPending() {
        app.getContentResolver().delete(FavoritesContract.CONTENT_URI_FAVORITES, null, null);
        LauncherPreferences.setReloadFavorites(app, false);
        Robolectric.setupContentProvider(LauncherProvider.class, LauncherProvider.AUTHORITY);
        assertEquals(0, storedCount(app, null));

        LauncherPreferences.setReloadFavorites(app, true);
        Robolectric.setupContentProvider(LauncherProvider.class, LauncherProvider.AUTHORITY);
        assertTrue(storedCount(app, null) >= 2);
    }
}
