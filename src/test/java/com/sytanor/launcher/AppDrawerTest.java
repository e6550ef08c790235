/*
 * Each test runs a launcher with two installed apps and the drawer already open. setUp prepares
 * them and waits until both titles are listed. Tests act on AllAppsSlidingView grids through
 * hand-built touches, the drawer's TabHost, the dock settings button and the Menu key. Tab 0 lists
 * all apps, tab 1 (search_grid) the favorites and tab 2 (custom_grid) the launch history. Helpers
 * lay out the window at 480 x 800 before touching, so children have positions, and idle the main
 * looper for fixed times so posted and delayed work runs. Some tests set static adapter lists or
 * package fields directly and remove what they added.
 */
package com.sytanor.launcher;

import static com.sytanor.launcher.HomeTestSupport.installApp;
import static com.sytanor.launcher.HomeTestSupport.startController;
import static com.sytanor.launcher.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The app drawer, its tabs, sort orders, reset and menu. */
@RunWith(RobolectricTestRunner.class)
public class AppDrawerTest {

    /**
     * Set afresh by setUp for each test, so tests share no launcher.
     */
    private Launcher launcher;
    /**
     * The grid of tab 0; its view stays valid while other tabs are shown.
     */
    private AllAppsSlidingView allApps;

    @Before
    public void setUp() {
        // Static lists outlive a test while its database does not: start the drawer list afresh,
        // so each app gets its launch record again.
        AppListAdapter.allItems.clear();
        ActivityController<Launcher> controller = startController();
        launcher = controller.get();
        installApp(launcher, "com.example.alpha", "Alpha");
        installApp(launcher, "com.example.bravo", "Bravo");
        controller.windowFocusChanged(true);
        launcher.onHandleMessage(4, 1); // the drawer button
        allApps = (AllAppsSlidingView) launcher.findViewById(R.id.all_apps_sliding_view);
        // The apps are listed after the launcher's load, so waitFor polls until both titles
        // appear.
        waitFor(() -> titles(allApps).contains("Alpha") && titles(allApps).contains("Bravo"));
        assertTrue(launcher.isAllAppsOpen());
    }

    @Test
    public void drawerListsAppsAndALaunchFeedsHistoryThenFavorites() {
        tap(allApps, "Alpha");
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.alpha", "com.example.alpha.Main"), started.getComponent());
        // A launch from the drawer leaves the drawer open.
        assertTrue(launcher.isAllAppsOpen());

        // One launch already puts Alpha in the history tab.
        assertTrue(titles(showTab(2, R.id.custom_grid)).contains("Alpha"));
        // the favorites tab needs two launches
        assertFalse(titles(showTab(1, R.id.search_grid)).contains("Alpha"));

        showTab(0, R.id.all_apps_sliding_view);
        tap(allApps, "Alpha");
        assertTrue(titles(showTab(1, R.id.search_grid)).contains("Alpha"));
        // reloading the history keeps it, and it holds only what was launched
        assertEquals(Arrays.asList("Alpha"), titles(showTab(2, R.id.custom_grid)));
    }

    @Test
    public void aSwipeTurnsThePageAndALongPressStartsADragToTheScreens() {
        // One column and one row give one item per page, so a single swipe turns exactly one page.
        allApps.setNumColumns(1);
        allApps.setNumRows(1);
        layout();
        long now = SystemClock.uptimeMillis();
        // The finger moves from x 400 to 150 over 60 ms, left by 250 px, which turns to page 1.
        allApps.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 100, 0));
        allApps.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 300, 100, 0));
        allApps.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, 150, 100, 0));
        allApps.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 150, 100, 0));
        assertEquals(1, allApps.currentPage);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000)); // the page settles

        // With one item per page, child 1 is the item on page 1; subtracting scrollX turns its
        // bounds into touch coordinates on the page now shown.
        View child = allApps.getChildAt(1);
        float x = (child.getLeft() + child.getRight()) / 2f - allApps.getScrollX();
        float y = (child.getTop() + child.getBottom()) / 2f;
        allApps.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding for 1500 ms without moving lets the long press fire, which puts the adapter in
        // edit mode.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(allApps.getAdapter().isEditMode());
        DragLayer dragLayer = (DragLayer) launcher.findViewById(R.id.drag_layer);
        // The drag layer taking the following move shows that a drag toward the screens is under
        // way.
        assertTrue(dragLayer.onInterceptTouchEvent(MotionEvent.obtain(now, now + 1600, MotionEvent.ACTION_MOVE, x, y, 0)));
    }

    @Test
    public void sortOrdersReorderTheAllAppsTab() {
        sortBy(0x7f060077); // z to a
        // waitFor polls until the shown order matches the chosen sort.
        waitFor(() -> titles(allApps).indexOf("Bravo") < titles(allApps).indexOf("Alpha"));
        sortBy(0x7f060076); // a to z
        waitFor(() -> titles(allApps).indexOf("Alpha") < titles(allApps).indexOf("Bravo"));
    }

    @Test
    public void resetEmptiesTheHistoryTab() {
        tap(allApps, "Bravo");
        AllAppsSlidingView history = showTab(2, R.id.custom_grid);
        assertTrue(titles(history).contains("Bravo"));

        // On the history tab, the dock settings button opens the reset dialog.
        launcher.findViewById(R.id.my_v2_dock_settings).performClick();
        idle();
        dialogView(0x7f060073).performClick(); // OK
        idle();
        assertEquals(0, history.getAdapter().getCount());
        showTab(0, R.id.all_apps_sliding_view);
        // Leaving the tab and showing it again reloads it, and it stays empty, so the reset
        // outlasts a reload.
        assertEquals(0, showTab(2, R.id.custom_grid).getAdapter().getCount());
    }

    @Test
    public void eachDrawerMenuEntrySendsItsIntent() {
        assertEquals("android.settings.MANAGE_APPLICATIONS_SETTINGS", menuEntry(0x7f06006e).getAction());
        assertEquals("android.settings.SETTINGS", menuEntry(0x7f06006f).getAction());
        assertEquals(MyLauncherSettings.class.getName(), menuEntry(0x7f060070).getComponent().getClassName());
        assertEquals(com.sytanor.launcher.nos.InfoActivity.class.getName(),
                menuEntry(0x7f060071).getComponent().getClassName());
    }

    @Test
    public void anItemWithoutAComponentInTheListsLeavesLaterAddsAndRemovesWorking() {
        AppListAdapter adapter = allApps.getAdapter();
        // An item whose intent has no component; later adds and removes of a normal item must
        // still work with it in the lists.
        ShortcutInfo search = new ShortcutInfo();
        search.title = "Ask";
        search.intent = new Intent(Intent.ACTION_WEB_SEARCH);
        search.iconPackage = "web_search";
        ShortcutInfo charlie = new ShortcutInfo();
        charlie.title = "Charlie";
        charlie.intent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName("com.example.charlie", "com.example.charlie.Main"));
        charlie.iconPackage = charlie.intent.getComponent().toString();
        try {
            adapter.addAppItem(search);
            adapter.addAppItem(charlie);
            assertTrue(AppListAdapter.allItems.contains(charlie));
            adapter.removeAppItem(charlie);
            assertFalse(AppListAdapter.allItems.contains(charlie));
            adapter.addToExtraItems(search);
            adapter.addToExtraItems(charlie);
            adapter.addToOtherItems(search);
            adapter.addToOtherItems(charlie);
            assertTrue(AppListAdapter.extraItems.contains(charlie) && AppListAdapter.otherItems.contains(charlie));
        } finally {
            // These lists outlive the test.
            AppListAdapter.extraItems.removeAll(Arrays.asList(search, charlie));
            AppListAdapter.otherItems.removeAll(Arrays.asList(search, charlie));
        }
    }

    @Test
    public void aCancelledLongPressWithNoChildAtItsPositionEnds() {
        allApps.setPressed(true);
        // A position equal to the child count points past the last child, so no child is found
        // there; with the long press already cancelled, the run must end leaving the pressed state
        // as it was set.
        allApps.motionPosition = allApps.getChildCount();
        allApps.longPressCancelled = true;
        new PressCheckRunnable(allApps).run();
        assertTrue(allApps.isPressed());
    }

    @Test
    public void theAppLoaderOfACollectedLauncherStopsLoading() {
        // A null reference stands for a launcher that was finished and collected.
        AppListLoader loader = new AppListLoader(Launcher.appStore, null, false);
        loader.run();
        assertFalse(loader.isLoading());
    }

    /** Opens the drawer menu with the Menu key and picks one entry. */
    private Intent menuEntry(int id) {
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        idle();
        dialogView(id).performClick();
        idle();
        // Choosing an entry closes the menu dialog.
        assertEquals(null, Launcher.currentDialog);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /** The drawer dock's settings button on the all-apps tab opens the sort order dialog. */
    private void sortBy(int id) {
        launcher.findViewById(R.id.my_v2_dock_settings).performClick();
        idle();
        assertTrue(Launcher.currentDialog instanceof SortOrderDialog);
        dialogView(id).performClick();
        idle();
    }

    private View dialogView(int id) {
        // Looks the view up in the dialog the launcher shows now and fails at once if it is
        // missing.
        View view = Launcher.currentDialog.getDialog().findViewById(id);
        assertNotNull(view);
        return view;
    }

    private AllAppsSlidingView showTab(int tab, int gridId) {
        ((TabHost) launcher.findViewById(R.id.drawer_tab_host)).setCurrentTab(tab);
        idle();
        return (AllAppsSlidingView) launcher.findViewById(gridId);
    }

    /** Touches the item down and up in the middle, as a finger does. */
    private void tap(AllAppsSlidingView grid, String title) {
        // Laid out first, so child bounds are set before they are read.
        layout();
        // The item's position in the adapter is used as the child index, which holds while the
        // item is on the first page.
        View child = grid.getChildAt(titles(grid).indexOf(title));
        float x = (child.getLeft() + child.getRight()) / 2f - grid.getScrollX();
        float y = (child.getTop() + child.getBottom()) / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
        // Idles 500 ms so the handling posted after the up, such as starting the app, runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void layout() {
        View root = launcher.getWindow().getDecorView();
        // Exact 480 x 800 specs give the same size on every run, whatever the default display.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    private static List<String> titles(AllAppsSlidingView grid) {
        List<String> titles = new ArrayList<>();
        AppListAdapter adapter = grid.getAdapter();
        // A grid without an adapter yields an empty list instead of failing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            titles.add(String.valueOf(((ShortcutInfo) adapter.getItem(i)).title));
        }
        return titles;
    }

    private static void idle() {
        // 100 ms runs the work a click or tab change posts, including short delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
