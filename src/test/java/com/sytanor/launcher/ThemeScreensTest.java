/*
 * Drives the launcher's theme, wallpaper and transition-effect screens under Robolectric and
 * checks what they store, show and start. Most tests build an activity and switch its TabHost to a
 * tab. They take the first row of that tab's ListView and find the GridView inside it through
 * grid, then click a cell and read either the next started intent or the stored preferences. Tests
 * that need the recommended feed start LocalServer and wait in openRecommended until the
 * fragment's list is set; one test instead serves a preview image from a one-shot socket made by
 * answerOnce. tearDown stops the server and clears the launcher preferences, so each test begins
 * with no stored theme, wallpaper or effect.
 */
package com.sytanor.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Process;
import android.preference.Preference;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;

import app.icon.resources.ThemeInfo;
import app.icon.resources.ThemeManager;
import app.image.BitmapCache;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;

import server.LocalServer;

/**
 * The theme, wallpaper and effect screens and the store pages they open; a theme
 * applied from the theme screen restarts the running launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeScreensTest {

    /**
     * The Robolectric application shared by every test: preferences are written and read through
     * it, and theme packages are installed into its package manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Stopped after every test, so a server started by one test cannot answer the feed request
        // of a later test that expects the fetch to fail.
        LocalServer.stop();
        // The theme engine is a process-wide singleton that outlives this test's application.
        app.getSharedPreferences(LauncherPreferences.PREFERENCES_NAME, 0).edit().clear().commit();
    }

    @Test
    public void recommendedTabListsTheLocalFeedAndOpensAThemesPage() throws Exception {
        // The local server serves the recommended feed the theme screen downloads on open.
        LocalServer.start();
        Activity activity = openRecommended().getActivity();

        ListAdapter rows = ((ListView) activity.findViewById(R.id.changetheme_pane_list)).getAdapter();
        // Row 0 of the list holds the whole list of themes its grid shows, not a single theme; the
        // feed yields three.
        List themes = (List) rows.getItem(0);
        assertEquals(3, themes.size());
        assertEquals("Blue Sky", ((ThemeInfo) themes.get(0)).getCaption());
        assertEquals("Forest", ((ThemeInfo) themes.get(1)).getCaption());

        // Position 1 is the second theme, Forest; the click starts a VIEW intent for its store
        // page and finishes the theme screen.
        grid(rows).performItemClick(null, 1, 1);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://localhost:18480/store/forest.html", page.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedThatCannotBeFetchedLeavesNoItemsAndInstalledThemesStillShow() {
        // With no server the feed fetch fails, yet recommendList still ends up set, to an empty
        // list, which is what openRecommended waits for.
        LocalServer.stop();
        ChangeThemeRecommendFragment fragment = openRecommended();
        Activity activity = fragment.getActivity();
        assertEquals(0, fragment.recommendList.size());
        // With no themes the recommended tab sets no adapter at all, rather than an empty one.
        assertNull(((ListView) activity.findViewById(R.id.changetheme_pane_list)).getAdapter());

        ((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // Tab 1 is the installed tab; with no theme package installed it still lists its two
        // built-in entries.
        ListAdapter rows = ((ListView) activity.findViewById(R.id.changetheme_pane_list)).getAdapter();
        assertEquals(2, ((List) rows.getItem(0)).size());
    }

    @Test
    public void installedThemePackageIsAppliedAndRestartsTheLauncher() {
        // A launcher is started and paused so that its later resume can be checked for the restart
        // the new theme causes.
        ActivityController<Launcher> home = HomeTestSupport.startController();
        home.pause();
        // Installed after the launcher has started, so the launcher is running with the earlier
        // theme when the new one is applied.
        String pkg = installTheme("com.example.theme.blue");
        ChangeThemeActivity activity = Robolectric.buildActivity(ChangeThemeActivity.class).setup().get();
        ListAdapter rows = installedThemes(activity);
        // The two built-in entries, then the installed package.
        assertEquals(pkg, ((ThemeInfo) ((List) rows.getItem(0)).get(2)).getPackageName());

        // Position 2 is the installed package, after the two built-in entries; the pick opens a
        // confirmation that confirmTheme accepts.
        grid(rows).performItemClick(null, 2, 2);
        confirmTheme(activity);

        // Applying stores the package as the theme and its wallpaper_00 as the wallpaper, in
        // package:name form, and sets the flag that tells the launcher to reload its favorites.
        assertEquals(pkg, LauncherPreferences.getThemePackageName(app, null));
        assertEquals(pkg + ":wallpaper_00", LauncherPreferences.getWallpaperName(app));
        assertTrue(LauncherPreferences.isReloadFavorites(app));
        assertTrue(activity.isFinishing());

        // Kills recorded earlier are cleared, so the check below sees only one made during this
        // resume.
        ShadowProcess.clearKilledProcesses();
        // On resume the paused launcher sees the changed theme, kills its own process and
        // finishes.
        home.resume();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(home.get().isFinishing());
        // The rest of the lifecycle is run so this launcher is torn down before the next test
        // starts one.
        home.pause().stop().destroy();
    }

    @Test
    public void chosenEffectIsStoredAndReadBack() {
        // The settings screen, whose transitionEffects preference opens the effect chooser.
        MyLauncherSettings settings = Robolectric.setupActivity(MyLauncherSettings.class);
        Preference effects = settings.findPreference("transitionEffects");
        // The preference's click listener starts the chooser; its intent is passed to
        // buildActivity so the chooser is built with the same intent the settings screen sent.
        effects.getOnPreferenceClickListener().onPreferenceClick(effects);
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        ChangeEffectActivity activity = Robolectric.buildActivity(ChangeEffectActivity.class, chooser).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.effectselect_listview);
        // Clicking position 3 stores the string "4", not the position itself.
        list.performItemClick(null, 3, 3);
        assertEquals("4", LauncherPreferences.getTransitionEffects(app));
        assertTrue(activity.isFinishing());

        // A fresh chooser, built without the settings intent, reads the stored value back.
        ChangeEffectActivity again = Robolectric.buildActivity(ChangeEffectActivity.class).setup().get();
        list = (ListView) again.findViewById(R.id.effectselect_listview);
        // All six items are checked, so a second selected item would fail the test as well as a
        // missing one.
        for (int i = 0; i < 6; i++) {
            assertEquals(i == 3, ((ChangeEffectItem) again.effectItems.get(i)).isSelected());
        }
        // The selected row shows the check mark.
        View row = list.getAdapter().getView(3, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.effect_item_CheckImage).getVisibility());
    }

    @Test
    public void chosenStillWallpaperIsSetAndStored() {
        // After setup the wallpaper screen shows its live wallpaper tab; tab 1 holds the still
        // wallpapers.
        ChangeWallpaperActivity activity = Robolectric.buildActivity(ChangeWallpaperActivity.class).setup().get();
        ((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // The still tab's list has its own id, changewallpaper_wp_list, unlike the live tab's
        // changetheme_pane_list.
        ListAdapter rows = ((ListView) activity.findViewById(R.id.changewallpaper_wp_list)).getAdapter();
        // The first cell is the app's own wallpaper_00; picking it sets the system wallpaper
        // bitmap, stores its name and stores an empty live wallpaper name.
        grid(rows).performItemClick(null, 0, 0);

        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(app.getPackageName() + ":wallpaper_00", LauncherPreferences.getWallpaperName(app));
        assertEquals("", LauncherPreferences.getLiveWallpaperName(app));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storeEntriesOfTheThemeAndWallpaperScreensOpenTheirPages() {
        ChangeThemeActivity themes = Robolectric.buildActivity(ChangeThemeActivity.class).setup().get();
        // Clicking the view with id activity_change_theme_close starts a VIEW intent for the
        // store's top page.
        themes.findViewById(R.id.activity_change_theme_close).performClick();
        assertPage(themes, R.string.mystore_top);

        // The live wallpaper tab's first entry is the store's wallpaper page.
        ChangeWallpaperActivity wallpapers = Robolectric.buildActivity(ChangeWallpaperActivity.class).setup().get();
        // No tab is switched here, so this list belongs to the tab shown first after setup.
        grid(((ListView) wallpapers.findViewById(R.id.changetheme_pane_list)).getAdapter()).performItemClick(null, 0, 0);
        assertPage(wallpapers, R.string.mystore_wallpaper);
        assertTrue(wallpapers.isFinishing());
    }

    @Test
    public void defaultThemeChosenAfterAnInstalledOneIsInUseAgain() {
        // The engine reads the stored theme through the application it was started with, which
        // on a device is this one.
        ThemeManager themes = ThemeManager.getInstance();
        // The singleton is pointed at this test's application and its package manager so it can
        // find the theme installed below.
        themes.setContext(app);
        themes.setPackageManager(app.getPackageManager());
        // The installed theme is stored before the launcher starts, so the launcher loads it
        // during start.
        LauncherPreferences.setThemePackageName(app, installTheme("com.example.theme.blue"));
        // A full start and teardown of a launcher is what makes the engine load the stored theme
        // here.
        HomeTestSupport.startController().pause().stop().destroy();
        // While the installed theme is loaded, a lookup of theme_thum under the default theme
        // package finds nothing and returns 0.
        assertEquals(0, themes.getResources().getIdentifier("theme_thum", "drawable", ThemeManager.DEFAULT_THEME_PACKAGE));

        // The second entry of the installed tab is this app's own theme.
        ChangeThemeActivity activity = Robolectric.buildActivity(ChangeThemeActivity.class).setup().get();
        // Position 1 of the installed tab is this app's own theme.
        grid(installedThemes(activity)).performItemClick(null, 1, 1);
        confirmTheme(activity);
        assertEquals(app.getPackageName(), LauncherPreferences.getThemePackageName(app, null));

        // A second launcher start loads the default theme again, so the same lookup now finds
        // theme_thum.
        HomeTestSupport.startController().pause().stop().destroy();
        assertNotEquals(0, themes.getResources().getIdentifier("theme_thum", "drawable", ThemeManager.DEFAULT_THEME_PACKAGE));
    }

    @Test
    public void installedThemeWithAStyledLabelIsListedUnderIt() {
        // No label is given at install, so the caption can only come from the label resource set
        // below.
        String pkg = installTheme("com.example.theme.styled");
        // An existing system string, so the theme screen resolves a real label resource rather
        // than a plain label.
        int label = Resources.getSystem().getIdentifier("autofill_save_title", "string", "android");
        // Setting labelRes on the package's stored info makes the screen build the caption through
        // that resource.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(pkg).applicationInfo.labelRes = label;
        ChangeThemeActivity activity = Robolectric.buildActivity(ChangeThemeActivity.class).setup().get();
        ThemeInfo theme = (ThemeInfo) ((List) installedThemes(activity).getItem(0)).get(2);
        // The caption must be the resolved text of the resource.
        assertEquals(Resources.getSystem().getText(label).toString(), theme.getCaption());
    }

    @Test
    public void themeConfirmationIsStillShownAndAppliesAfterARotation() {
        String pkg = installTheme("com.example.theme.blue");
        ActivityController<ChangeThemeActivity> screen = Robolectric.buildActivity(ChangeThemeActivity.class).setup();
        grid(installedThemes(screen.get())).performItemClick(null, 2, 2);
        // Idling runs the posted work, so the confirmation dialog fragment is added before the
        // rotation.
        shadowOf(Looper.getMainLooper()).idle();

        // Recreating the activity restores the dialog by its tag, and its OK must still apply the
        // theme picked before the rotation.
        screen.recreate();
        confirmTheme(screen.get());
        assertEquals(pkg, LauncherPreferences.getThemePackageName(app, null));
        assertTrue(screen.get().isFinishing());
    }

    /** A grid cell scrolled out of sight is bound again for another entry, as GridView reuses it. */
    @Test
    public void recycledCellsLoseTheBadgeOfTheirFormerEntry() {
        // The installed tab badges the theme in use, this app's own (second entry).
        ChangeThemeActivity themes = Robolectric.buildActivity(ChangeThemeActivity.class).setup().get();
        // Cell 1, this app's theme in use, carries the selected badge; cell 0 carries none.
        assertBadgeLeavesWithTheEntry(grid(installedThemes(themes)), R.id.selected_badge, 1, 0);

        // The live wallpaper tab badges entries not installed, as the second one.
        ChangeWallpaperActivity wallpapers = Robolectric.buildActivity(ChangeWallpaperActivity.class).setup().get();
        // On the live tab, cell 1 carries the not-installed badge and cell 0 none.
        assertBadgeLeavesWithTheEntry(grid(((ListView) wallpapers.findViewById(R.id.changetheme_pane_list)).getAdapter()),
                R.id.themefocusImage, 1, 0);

        // The still wallpaper tab badges the wallpaper in use; the app has one, a theme adds more.
        LauncherPreferences.setWallpaperName(app, app.getPackageName() + ":wallpaper_00");
        ((TabHost) wallpapers.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // The still tab's fragment is found by the header string used as its tag; WpItem and its
        // adapter need it.
        ChangeWallpaperWpFragment fragment = (ChangeWallpaperWpFragment) wallpapers.getSupportFragmentManager()
                .findFragmentByTag(app.getString(R.string.change_wallpaper_wp_headerView));
        GridView grid = grid(((ListView) wallpapers.findViewById(R.id.changewallpaper_wp_list)).getAdapter());
        // The first cell's item is the app's own wallpaper, which is the one stored as in use just
        // above.
        WpItem own = (WpItem) grid.getAdapter().getItem(0);
        // A second wallpaper from another package is built by hand, as a theme would add it.
        WpItem other = new WpItem(fragment).setName("wallpaper_01").setPackageName("com.example.theme.blue").setTitle("Blue Sky");
        // A new adapter with just these two items replaces the grid's, so position 0 is in use and
        // position 1 is not.
        grid.setAdapter(new WpItemAdapter(fragment, wallpapers, R.layout.change_wallpaper_gridview_item, new WpItem[] { own, other }));
        // Here the badged cell is position 0 and the plain one is position 1.
        assertBadgeLeavesWithTheEntry(grid, R.id.wallparpefocusimage, 0, 1);
    }

    /**
     * Binds the badged position to a new cell, then binds that same cell to the plain position;
     * the adapter must reuse the view it is given and remove the badge drawable it set for the
     * earlier entry.
     */
    private static void assertBadgeLeavesWithTheEntry(GridView grid, int badgeId, int badged, int plain) {
        View cell = grid.getAdapter().getView(badged, null, grid);
        ImageView badge = (ImageView) cell.findViewById(badgeId);
        assertNotNull(badge.getDrawable());
        // assertSame proves the adapter returned the given cell, so the badge read below is the
        // one set before.
        assertSame(cell, grid.getAdapter().getView(plain, cell, grid));
        assertNull(badge.getDrawable());
    }

    /** The recommended tab's previews: sized for an extra-high density screen; one cut off is not kept. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void recommendedPreviewsAreSizedForTheScreenAndACutOffOneIsNotKept() throws Exception {
        // The same PNG is served whole by one socket and cut short by another.
        byte[] png = Files.readAllBytes(Paths.get("stubs/server/thumbs/blue.png"));
        String whole = answerOnce(png, false);
        String cut = answerOnce(png, true);
        ChangeThemeRecommendFragment fragment = openRecommended();
        // The feed is bypassed: the list is replaced with two themes whose tags are the preview
        // URLs, and populateList rebuilds the grid from it.
        fragment.recommendList = Arrays.asList(new ThemeInfo(null).setTag(whole), new ThemeInfo(null).setTag(cut));
        fragment.populateList();
        GridView grid = grid(((ListView) fragment.getActivity().findViewById(R.id.changetheme_pane_list)).getAdapter());
        // Binding both cells starts their preview downloads; waitFor polls until both progress
        // bars are hidden, whether the load succeeded or not.
        View first = grid.getAdapter().getView(0, null, grid);
        View second = grid.getAdapter().getView(1, null, grid);
        HomeTestSupport.waitFor(() -> first.findViewById(R.id.progressBar1).getVisibility() == View.GONE
                && second.findViewById(R.id.progressBar1).getVisibility() == View.GONE);

        BitmapDrawable shown = (BitmapDrawable) ((ImageView) first.findViewById(R.id.imgTheme)).getDrawable();
        // At xhdpi the preview is scaled to 180 by 320 pixels.
        assertEquals(180, shown.getBitmap().getWidth());
        assertEquals(320, shown.getBitmap().getHeight());
        // The cut download leaves the ic_contact_picture resource in the cell, and nothing is
        // cached under its URL.
        assertEquals(R.drawable.ic_contact_picture,
                shadowOf(((ImageView) second.findViewById(R.id.imgTheme)).getDrawable()).getCreatedFromResId());
        assertNull(BitmapCache.get(cut));
    }

    /**
     * Answers one request on a free local port with the image, then hangs up; a cut answer hangs
     * up 4 bytes short of the image's one chunk. Returns the image's URL.
     */
    private static String answerOnce(byte[] image, boolean cut) throws IOException {
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        // The whole answer declares Content-Length; the cut one is chunked, with one chunk sized
        // to the full image that is never completed, so a 1000-byte image gives a size line of 3e8
        // followed by only 996 bytes.
        answer.write(("HTTP/1.1 200 OK\r\nConnection: close\r\n" + (cut
                ? "Transfer-Encoding: chunked\r\n\r\n" + Integer.toHexString(image.length) + "\r\n"
                : "Content-Length: " + image.length + "\r\n\r\n")).getBytes("ISO-8859-1"));
        answer.write(image, 0, cut ? image.length - 4 : image.length);
        // Port 0 takes any free port, bound to the loopback address only.
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            // Both sockets close when the block ends, so the single answer is followed by a
            // hang-up.
            try (ServerSocket s = server; Socket client = s.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream(), "ISO-8859-1"));
                // Skips the request line and headers, up to the blank line that ends them, before
                // answering.
                while (!request.readLine().isEmpty()) {
                }
                client.getOutputStream().write(answer.toByteArray());
            } catch (IOException e) {
                // A socket failure is thrown on the server thread, not in the test.
                throw new UncheckedIOException(e);
            }
        }).start();
        // The path is never read by the server; any request on this port gets the image.
        return "http://127.0.0.1:" + server.getLocalPort() + "/preview.png";
    }

    /** Installs a package that answers the theme action, as a theme the theme screen lists. */
    private String installTheme(String pkg) {
        // The theme screen lists packages with an activity matching this action in the default
        // category.
        IntentFilter filter = new IntentFilter("com.sytanor.launcher.action.THEMES");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        HomeTestSupport.install(app, pkg, pkg + ".Theme", null, filter);
        return pkg;
    }

    /** The theme screen's installed tab; returns its rows. */
    private static ListAdapter installedThemes(ChangeThemeActivity activity) {
        ((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // Read after the switch, so this list is the one the installed tab shows.
        return ((ListView) activity.findViewById(R.id.changetheme_pane_list)).getAdapter();
    }

    /** The OK button of the confirmation shown for the theme picked. */
    private static void confirmTheme(ChangeThemeActivity activity) {
        // Idling lets the dialog fragment's transaction commit, so it can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("theme_permission");
        dialog.getView().findViewById(R.id.ok).performClick();
    }

    private void assertPage(Activity activity, int url) {
        // The URL to expect is held in the given string resource.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(app.getString(url), page.getDataString());
    }

    /** The grid of the first row of a row adapter. */
    private static GridView grid(ListAdapter rows) {
        // Row 0 is bound with no convert view and no parent; the GridView inside it is what cell
        // clicks and badge checks use.
        return (GridView) rows.getView(0, null, null).findViewById(R.id.gridview);
    }

    /** Opens the theme screen and lets the recommended feed's download finish; returns its tab. */
    private ChangeThemeRecommendFragment openRecommended() {
        ChangeThemeActivity activity = Robolectric.buildActivity(ChangeThemeActivity.class).setup().get();
        ChangeThemeRecommendFragment fragment = (ChangeThemeRecommendFragment) activity
                .getSupportFragmentManager().findFragmentByTag(app.getString(R.string.theme_recommend));
        // Waits until recommendList is set, which the failed-fetch test shows happens even when
        // the feed download fails.
        HomeTestSupport.waitFor(() -> fragment.recommendList != null);
        return fragment;
    }
}
