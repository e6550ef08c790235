package com.sytanor.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;

import app.icon.resources.ThemeInfo;

import com.sytanor.launcher.nos.ActivityLauncher;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.LocalServer;

/**
 * J21-J23, J25: the theme, wallpaper and effect screens and the store pages they open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class})
public class ThemeScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        LocalServer.stop();
        // The theme engine is a process-wide singleton that outlives this test's application.
        app.getSharedPreferences(LauncherPreferences.PREFERENCES_NAME, 0).edit().clear().commit();
    }

    @Test
    public void recommendedTabListsTheLocalFeedAndOpensAThemesPage() throws Exception {
        LocalServer.start();
        ChangeThemeActivity activity = Robolectric.buildActivity(ChangeThemeActivity.class).setup().get();
        ChangeThemeRecommendFragment fragment = (ChangeThemeRecommendFragment) activity
                .getSupportFragmentManager().findFragmentByTag(app.getString(R.string.theme_recommend));
        waitFor(fragment);

        ListAdapter rows = ((ListView) activity.findViewById(R.id.changetheme_pane_list)).getAdapter();
        List themes = (List) rows.getItem(0);
        assertEquals(3, themes.size());
        assertEquals("Blue Sky", ((ThemeInfo) themes.get(0)).getCaption());
        assertEquals("Forest", ((ThemeInfo) themes.get(1)).getCaption());

        grid(rows).performItemClick(null, 1, 1);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://localhost:18480/store/forest.html", page.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedThatCannotBeFetchedLeavesNoItemsAndInstalledThemesStillShow() throws Exception {
        LocalServer.stop();
        ChangeThemeActivity activity = Robolectric.buildActivity(ChangeThemeActivity.class).setup().get();
        ChangeThemeRecommendFragment fragment = (ChangeThemeRecommendFragment) activity
                .getSupportFragmentManager().findFragmentByTag(app.getString(R.string.theme_recommend));
        waitFor(fragment);
        assertEquals(0, fragment.recommendList.size());
        assertNull(((ListView) activity.findViewById(R.id.changetheme_pane_list)).getAdapter());

        ((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        ListAdapter rows = ((ListView) activity.findViewById(R.id.changetheme_pane_list)).getAdapter();
        assertEquals(2, ((List) rows.getItem(0)).size());
    }

    @Test
    public void installedThemePackageIsApplied() {
        String pkg = "com.example.theme.blue";
        installTheme(pkg);
        ChangeThemeActivity activity = Robolectric.buildActivity(ChangeThemeActivity.class).setup().get();
        ((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        ListAdapter rows = ((ListView) activity.findViewById(R.id.changetheme_pane_list)).getAdapter();
        // The two built-in entries, then the installed package.
        assertEquals(pkg, ((ThemeInfo) ((List) rows.getItem(0)).get(2)).getPackageName());

        grid(rows).performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("theme_permission");
        dialog.getView().findViewById(R.id.ok).performClick();

        assertEquals(pkg, LauncherPreferences.getThemePackageName(app, null));
        assertEquals(pkg + ":wallpaper_00", LauncherPreferences.getWallpaperName(app));
        assertTrue(LauncherPreferences.isReloadFavorites(app));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void chosenEffectIsStoredAndReadBack() {
        ChangeEffectActivity activity = Robolectric.buildActivity(ChangeEffectActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.effectselect_listview);
        list.performItemClick(null, 3, 3);
        assertEquals("4", LauncherPreferences.getTransitionEffects(app));
        assertTrue(activity.isFinishing());

        ChangeEffectActivity again = Robolectric.buildActivity(ChangeEffectActivity.class).setup().get();
        list = (ListView) again.findViewById(R.id.effectselect_listview);
        for (int i = 0; i < 6; i++) {
            assertEquals(i == 3, ((ChangeEffectItem) again.effectItems.get(i)).isSelected());
        }
        // The selected row shows the check mark.
        View row = list.getAdapter().getView(3, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.effect_item_CheckImage).getVisibility());
    }

    @Test
    public void chosenStillWallpaperIsSetAndStored() {
        ChangeWallpaperActivity activity = Robolectric.buildActivity(ChangeWallpaperActivity.class).setup().get();
        ((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        ListAdapter rows = ((ListView) activity.findViewById(R.id.changewallpaper_wp_list)).getAdapter();
        grid(rows).performItemClick(null, 0, 0);

        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertEquals(app.getPackageName() + ":wallpaper_00", LauncherPreferences.getWallpaperName(app));
        assertEquals("", LauncherPreferences.getLiveWallpaperName(app));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storeHelpAndGuidebookEntriesSendTheirPages() {
        ChangeThemeActivity activity = Robolectric.buildActivity(ChangeThemeActivity.class).setup().get();
        activity.findViewById(R.id.activity_change_theme_close).performClick();
        assertPage(activity, R.string.mystore_top);
        ActivityLauncher.openHelp(activity);
        assertPage(activity, R.string.mystore_faq);
        ActivityLauncher.openGuidebook(activity);
        assertPage(activity, R.string.mystore_guidebook);
        ActivityLauncher.openStorePage(activity, ActivityLauncher.TYPE_WALLPAPER);
        assertPage(activity, R.string.mystore_wallpaper);
    }

    private void assertPage(Activity activity, int url) {
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(app.getString(url), page.getDataString());
    }

    /** The grid of the first row of a row adapter. */
    private static GridView grid(ListAdapter rows) {
        return (GridView) rows.getView(0, null, null).findViewById(R.id.gridview);
    }

    /** Lets the feed download finish and its result reach the fragment. */
    private static void waitFor(ChangeThemeRecommendFragment fragment) throws InterruptedException {
        for (int i = 0; i < 200 && fragment.recommendList == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(fragment.recommendList);
    }

    /** A theme package: an activity that answers the launcher's THEMES action. */
    private void installTheme(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName theme = new ComponentName(pkg, pkg + ".Theme");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(theme);
        IntentFilter filter = new IntentFilter("com.sytanor.launcher.action.THEMES");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(theme, filter);
    }
}
