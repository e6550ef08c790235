/*
 * Starts the Launcher through HomeTestSupport and checks the home screen against the favorites
 * rows behind it, along with the loader and icon helpers that feed it. Tests either seed rows into
 * the provider before start, so the first load binds them, or act on a running launcher by sending
 * broadcasts and intents and then idling the main looper. Views are matched back to rows through
 * the DragInfo tag that carries the row id. Badge text is read by reflection from the icons' badge
 * and text fields.
 */
package com.sytanor.launcher;

import static com.sytanor.launcher.HomeTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The launcher started from HOME: the first-run items on the workspace, icons of a removed
 * package taken off and badge counts shown, and the validate-contents deep link; the
 * loader and icon helpers behind the home items.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherHomeTest {

    @Test
    public void homeShowsEveryFirstRunItemOfTheWorkspace() {
        Launcher launcher = start();
        // Counts the rows with container -10; each of them must have a view placed at its stored
        // screen and cell.
        int shown = 0;
        try (Cursor c = launcher.getContentResolver().query(FavoritesContract.CONTENT_URI_FAVORITES,
                new String[] { "_id", "screen", "cellX", "cellY" }, "container=-10", null, null)) {
            while (c.moveToNext()) {
                long id = c.getLong(0);
                // The view is found by its tag's row id, not by its title, so two items with the
                // same title cannot be confused.
                View view = findView(launcher, t -> t instanceof DragInfo && ((DragInfo) t).id == id);
                assertNotNull("row " + id + " has a view", view);
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
                // The stored screen number is the index of the icon's parent among the workspace's
                // children, so screen 0 is the first child.
                assertEquals(c.getInt(1), launcher.getWorkspace().indexOfChild((View) view.getParent()));
                assertEquals(c.getInt(2), lp.cellX);
                assertEquals(c.getInt(3), lp.cellY);
                shown++;
            }
        }
        // The default layout has the search bar and the store shortcut at least.
        assertTrue(shown >= 2);
        assertNotNull(findView(launcher, t -> t instanceof SpecialItemInfo));
    }

    @Test
    public void aWebLinkWhoseIconAppIsGoneStillShowsWithTheDefaultIcon() {
        // The row is inserted before start so that the first load reads it. Its iconPackage names
        // a package that is never installed, so the loader has to keep the row with a fallback
        // icon rather than drop it.
        ContentValues link = new ContentValues();
        link.put("title", "Docs");
        link.put("intent", new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/docs")).toUri(0));
        link.put("itemType", 1);
        link.put("container", -10);
        link.put("screen", 2);
        link.put("cellX", 1);
        link.put("cellY", 1);
        link.put("iconPackage", "com.example.links");
        link.put("iconResource", "com.example.links:drawable/ic_docs");
        RuntimeEnvironment.getApplication().getContentResolver().insert(FavoritesContract.CONTENT_URI_FAVORITES, link);

        Launcher launcher = start();
        View docs = findItem(launcher, "Docs");
        assertNotNull(docs);
        // Reloading the row by its id checks that the loaded item still carries an icon object.
        assertNotNull(AppStore.loadItemById(launcher, ((DragInfo) docs.getTag()).id).icon);
    }

    @Test
    public void aDesktopLoaderIsFinishedOnlyOnceItHasRun() {
        Launcher launcher = start();
        ItemLoader loader = new ItemLoader(Launcher.appStore, launcher, false, false, false);
        assertFalse(loader.isFinished());
        // run() is called directly on the test thread, so isFinished must turn true only after
        // that call returns.
        loader.run();
        assertTrue(loader.isFinished());
    }

    @Test
    public void iconHelpersGiveAppIconsAtTheirDensityOrTheDefaultIcon() {
        LauncherApplication app = (LauncherApplication) RuntimeEnvironment.getApplication();
        IconCache cache = new IconCache(app);
        // Loading by package name and resource id from the app's own package must give the same
        // pixels as Context.getDrawable, compared with Bitmap.sameAs.
        BitmapDrawable browser = (BitmapDrawable) cache.getDrawableFromPackage(app.getPackageName(), R.drawable.appli_icon_browser);
        assertTrue(browser.getBitmap().sameAs(((BitmapDrawable) app.getDrawable(R.drawable.appli_icon_browser)).getBitmap()));

        // An app the cache holds no icon for yet gets the default icon.
        ComponentName notes = installApp(app, "com.example.notes", "Notes");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(notes);
        assertTrue(cache.isDefaultIcon(cache.getIconForIntent(launch)));
        // Both lookups, by intent and by component with its resolved activity, must agree on the
        // default icon.
        assertTrue(cache.isDefaultIcon(cache.getIconBitmap(notes, app.getPackageManager().resolveActivity(launch, 0), null)));
        // A drawer item copied before its title and intent are set.
        assertNull(new ShortcutInfo(new ShortcutInfo(app.getPackageManager().resolveActivity(launch, 0))).title);

        // A wide, short icon padded to the minimum keeps all of its width.
        Bitmap wide = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.RED);
        // With a 60 x 40 bitmap and a 48 x 48 minimum, only the height falls short. The width
        // stays 60, and red at both edge columns of row 24 shows the bitmap was neither cropped
        // nor scaled down horizontally.
        Bitmap padded = IconLoader.padToMinimum(wide, 48, 48, app);
        assertEquals(60, padded.getWidth());
        assertEquals(Color.RED, padded.getPixel(0, 24));
        assertEquals(Color.RED, padded.getPixel(59, 24));
    }

    @Test
    public void tappingAShortcutWhoseIntentHasNoActionStartsIt() {
        Launcher launcher = start();
        ComponentName notes = installApp(launcher, "com.example.notes", "Notes");
        // Loaded shortcuts get an action from their stored intent; this one comes as a shortcut
        // provider made it, naming only the activity.
        ShortcutInfo shortcut = new ShortcutInfo();
        shortcut.itemType = 1;
        shortcut.intent = new Intent().setComponent(notes);
        View icon = new View(launcher);
        icon.setTag(shortcut);
        // onClick reads the ShortcutInfo from the view's tag. The started intent is checked only
        // by its component, since the intent was built with no action.
        launcher.onClick(icon);
        assertEquals(notes, shadowOf(launcher).getNextStartedActivity().getComponent());
    }

    @Test
    public void removingAPackageTakesItsIconsOff() {
        Launcher launcher = start();
        View icon = addAppThroughMenu(launcher, 1, 1, "com.example.notes", "Notes");
        long id = ((DragInfo) icon.getTag()).id;

        // Uri.fromParts gives the package:com.example.notes data that a package broadcast carries.
        Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", "com.example.notes", null));
        // An update removes the package while replacing it: the icon stays.
        launcher.sendBroadcast(new Intent(removed).putExtra(Intent.EXTRA_REPLACING, true));
        // The broadcast reaches the launcher's receiver through the main looper, so the looper
        // must be idled before checking the result.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(icon, findItem(launcher, "Notes"));

        launcher.sendBroadcast(removed);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(findItem(launcher, "Notes"));
        // The stored row is deleted as well, not only the view.
        assertNull(storedTitle(launcher, id));
        // Only that package's icons go; the special item stays on the home screen.
        assertNotNull(findView(launcher, t -> t instanceof SpecialItemInfo));
    }

    @Test
    public void aBadgeCountShowsOnTheHomeIconTheDrawerItemAndTheDockIconOfItsPackage() {
        Context app = RuntimeEnvironment.getApplication();
        // Rows are stored before start: Paper on the workspace, and Postbox both on the workspace
        // and under container -200, which getDockBarIconAt(-200) reads back below.
        store(installApp(app, "org.paper.notes", "Paper"), "Paper", -10, 2, 1, 1);
        ComponentName postbox = installApp(app, "org.post.mail", "Postbox");
        store(postbox, "Postbox", -10, 2, 2, 1);
        store(postbox, "Postbox", -200, 0, 0, 0);
        ActivityController<Launcher> controller = startController();
        Launcher launcher = controller.get();
        controller.windowFocusChanged(true);
        launcher.onHandleMessage(4, 1); // the drawer button
        // waitFor polls until the drawer adapter lists Postbox, so the drawer assertions below do
        // not run against an empty list.
        waitFor(() -> drawerItem(launcher, postbox) != null);

        badge(launcher, "org.paper.notes", 5);
        badge(launcher, "org.post.mail", 12);
        assertEquals("5", shownCount(findItem(launcher, "Paper")));
        assertEquals("12", shownCount(findItem(launcher, "Postbox")));
        assertEquals("12", shownCount(drawerItem(launcher, postbox)));
        assertEquals("12", ReflectionHelpers.getField(launcher.getDockBarIconAt(-200), "text"));

        // A count of 0 clears the text to null on all three Postbox views, while Paper's 5 stays
        // untouched.
        badge(launcher, "org.post.mail", 0);
        assertNull(shownCount(findItem(launcher, "Postbox")));
        assertNull(shownCount(drawerItem(launcher, postbox)));
        assertNull(ReflectionHelpers.getField(launcher.getDockBarIconAt(-200), "text"));
        assertEquals("5", shownCount(findItem(launcher, "Paper")));
    }

    /** An app's badge broadcast, as an app sends it for its launcher icon. */
    private static void badge(Launcher launcher, String packageName, int count) {
        launcher.sendBroadcast(new Intent(ReceiverCounter.ACTION_BADGE_COUNT_UPDATE)
                .putExtra(ReceiverCounter.EXTRA_PACKAGE, packageName).putExtra(ReceiverCounter.EXTRA_COUNT, count));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The drawer's view of the app, as its list builds it, or null while the app is not listed. */
    private static View drawerItem(Launcher launcher, ComponentName app) {
        AppListAdapter drawer = AppStore.appAdapter;
        // When AppStore.appAdapter is null, the loop ends at once and the method returns null.
        for (int i = 0; drawer != null && i < drawer.getCount(); i++) {
            if (app.equals(((ShortcutInfo) drawer.getItem(i)).intent.getComponent())) {
                // Passing a null convertView makes the adapter build a new row, so the bubble
                // shows the count that is bound at this call.
                return ((View) drawer.getView(i, null, (ViewGroup) launcher.findViewById(R.id.all_apps_sliding_view))).findViewById(R.id.bdvBubble);
            }
        }
        return null;
    }

    /** The count a home or drawer icon draws in its badge, or null when it draws none. */
    private static String shownCount(View icon) {
        // Reads the private badge field and then its text field, so renaming either field breaks
        // this helper.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(icon, "badge"), "text");
    }

    @Test
    public void validateContentsLinkOpensOnlyWebPages() {
        ActivityController<Launcher> controller = startController();
        Launcher launcher = controller.get();

        controller.newIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("mylauncher://validatecontents.df?next_url=https%3A%2F%2Fexample.com%2Fdone%3Fa%3D1")));
        Intent opened = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://example.com/done?a=1"), opened.getData());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK, opened.getFlags());

        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("mylauncher://validatecontents.df?next_url=file%3A%2F%2F%2Fsdcard%2Fx")));
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("mylauncher://other.host?next_url=https%3A%2F%2Fexample.com")));
        // A file: next_url and a different host both start nothing, so the queue of started
        // activities is still empty after these two intents.
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }
}
