/*
 * Exercises the launcher's content provider through the application's ContentResolver, without
 * starting the Launcher. One test takes a widget row through insert, query, update and delete at
 * its item URI. Another counts the resolver's recorded notifications to show that only the notify
 * URI announces changes, and the last checks that malformed or misused URIs throw. JUnit builds a
 * new instance for each test, so each test gets its own app and resolver fields.
 */
package com.sytanor.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings provider serves the launcher database to the app through content URIs.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherProviderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();

    @Test
    public void insertQueryUpdateDeleteThroughContentUris() {
        // 77 is the widget id that is stored in the appWidgetId column and read back below.
        LauncherWidgetItem item = new LauncherWidgetItem(77);
        // AppStore takes the new row id from the URI the provider returns.
        AppStore.insertItem(app, item, -10L, 4, 1, 2, false);
        // The false argument gives the item URI without notification, built from the authority
        // prefix and the id that insertItem set on the item.
        Uri itemUri = FavoritesContract.getItemUri("com.sytanor.launcher.df", item.id, false);

        Cursor c = resolver.query(itemUri, null, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals(77, c.getInt(c.getColumnIndexOrThrow("appWidgetId")));
        assertEquals(4, c.getInt(c.getColumnIndexOrThrow("screen")));
        assertEquals(1, c.getInt(c.getColumnIndexOrThrow("cellX")));
        c.close();

        ContentValues values = new ContentValues();
        values.put("cellY", 3);
        // update returns the number of rows changed; 1 shows that the item URI matched only its
        // own row.
        assertEquals(1, resolver.update(itemUri, values, null, null));
        c = resolver.query(FavoritesContract.CONTENT_URI_FAVORITES, new String[] { "cellY" }, "_id=?",
                new String[] { String.valueOf(item.id) }, null);
        assertTrue(c.moveToFirst());
        assertEquals(3, c.getInt(0));
        c.close();

        assertEquals(1, resolver.delete(itemUri, null, null));
        c = resolver.query(itemUri, null, null, null, null);
        // After the delete, a query on the item URI still returns a cursor, but one with no rows.
        assertEquals(0, c.getCount());
        c.close();
    }

    @Test
    public void notifiesOnlyWhenTheUriAsks() {
        ContentValues values = new ContentValues();
        values.put("title", "x");
        // The first access starts the provider, which announces the new database.
        resolver.query(FavoritesContract.CONTENT_URI_FAVORITES, null, null, null, null).close();
        // before is read after the warm-up query, so the notification sent when the provider
        // starts is not counted.
        int before = shadowOf(resolver).getNotifiedUris().size();
        resolver.insert(FavoritesContract.CONTENT_URI_FAVORITES, values);
        assertEquals(before, shadowOf(resolver).getNotifiedUris().size());
        Uri row = resolver.insert(FavoritesContract.CONTENT_URI_FAVORITES_NOTIFY, values);
        assertEquals(before + 1, shadowOf(resolver).getNotifiedUris().size());
        // The recorded notification names the new row's URI returned by insert, not the table URI.
        assertEquals(row, shadowOf(resolver).getNotifiedUris().get(before).uri);
    }

    @Test
    public void rejectsUrisItDoesNotServe() {
        // No table segment.
        assertThrows(IllegalArgumentException.class, () -> resolver.query(
                Uri.parse("content://com.sytanor.launcher.df.settings/favorites"), null, null, null, null));
        // An item URI names its row; a where clause on top is refused.
        Uri itemUri = FavoritesContract.getItemUri("com.sytanor.launcher.df", 1, false);
        assertThrows(UnsupportedOperationException.class,
                () -> resolver.delete(itemUri, "container=?", new String[] { "-10" }));
        // Rows are inserted into a table, not at an item URI.
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(itemUri, new ContentValues()));
    }
}
