/*
 * Each test stores its rows before start() builds the Launcher, so the launcher's loader binds
 * them as it would saved items. Touches are sent straight to the drag layer as MotionEvents, and
 * layout() draws a frame so positions and scrolls update. Results are read on the views, where
 * iconAt matches cell LayoutParams, and in the provider, where storedPlace gives
 * "container/screen/x/y". The screen field picks the workspace child that store, iconAt and
 * cellCenter use, so a test that changes it must do so before storing.
 */
package com.sytanor.launcher;

import static com.sytanor.launcher.HomeTestSupport.storedPlace;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The home screen through Launcher: launching an icon, changing screens, moving, deleting and
 * folding icons by drag and drop, opening and closing a folder. Items are stored with AppStore
 * before the launcher starts and bound by its own loader.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * SCREEN is the screen the launcher shows after start and the one the home key returns to.
     */
    private static final int SCREEN = 2;
    /** The screen that store, iconAt and cellCenter work on. */
    private int screen = SCREEN;

    /**
     * All four fields are set by start() and refer to the running launcher.
     */
    private ActivityController<Launcher> controller;
    private Launcher launcher;
    private Workspace workspace;
    private DragLayer dragLayer;

    @Test
    public void tappingAnIconStartsItsApp() {
        // store always uses package "com.example", which is the package the started intent's
        // component must have.
        ShortcutInfo notes = store("Notes", "com.example.notes.Main", -10, 1, 1);
        start();

        iconAt(1, 1).performClick();

        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(new ComponentName("com.example", "com.example.notes.Main"), started.getComponent());
        // The launch must carry FLAG_ACTIVITY_NEW_TASK and keep the stored intent's action.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(notes.intent.getAction(), started.getAction());
    }

    @Test
    public void draggingAnIconToAnEmptyCellMovesIt() {
        // The screen right of the default one has a free top row (the search bar is on the default).
        screen = SCREEN + 1;
        ShortcutInfo notes = store("Notes", "com.example.notes.Main", -10, 0, 1);
        start();
        // The screen is switched and a frame drawn, so that icon and cell positions are measured
        // on the visible screen.
        workspace.setCurrentScreen(screen);
        layout();
        View icon = iconAt(0, 1);

        // A top-row cell: the delete zone shown above the cells while dragging must not take it.
        drag(icon, cellCenter(2, 0));

        assertEquals(icon, iconAt(2, 0));
        // The row now reads desktop (-10), screen 3, cell (2,0).
        assertEquals("-10/3/2/0", storedPlace(launcher, notes.id));
    }

    @Test
    public void droppingAnIconOnTheDeleteZoneRemovesIt() {
        ShortcutInfo notes = store("Notes", "com.example.notes.Main", -10, 0, 1);
        start();
        View icon = iconAt(0, 1);
        View trash = launcher.findViewById(R.id.delete_zone);

        // With a target view, drag aims at its centre; afterwards the icon is detached, its row is
        // gone and the zone is hidden again.
        drag(icon, trash, null);

        assertNull(icon.getParent());
        assertNull(storedPlace(launcher, notes.id));
        assertEquals(View.GONE, trash.getVisibility());
        // The deleted item's actions panel goes with it.
        assertFalse(launcher.isItemActionsVisible());
    }

    @Test
    public void droppingAnIconOnAnotherMakesAFolderOfBoth() {
        ShortcutInfo notes = store("Notes", "com.example.notes.Main", -10, 0, 1);
        ShortcutInfo mail = store("Mail", "com.example.mail.Main", -10, 2, 2);
        start();

        // Notes from (0,1) is dropped on Mail at (2,2). A folder takes Mail's cell and place, and
        // both items move into the folder's id as container, at 0/0/0.
        drag(iconAt(0, 1), cellCenter(2, 2));

        View folderView = iconAt(2, 2);
        assertTrue(folderView instanceof FolderIcon);
        UserFolderInfo folder = (UserFolderInfo) folderView.getTag();
        assertEquals(2, folder.getItemCount());
        assertEquals("-10/2/2/2", storedPlace(launcher, folder.id));
        assertEquals(folder.id + "/0/0/0", storedPlace(launcher, notes.id));
        assertEquals(folder.id + "/0/0/0", storedPlace(launcher, mail.id));
    }

    @Test
    public void aFolderOpensWithItsItemsAndCloses() {
        UserFolderInfo games = new UserFolderInfo();
        games.title = "Games";
        // insertItem fills games.id, which the two items then take as their container.
        AppStore.insertItem(RuntimeEnvironment.getApplication(), games, -10, SCREEN, 3, 1, false);
        store("Chess", "com.example.chess.Main", games.id, 0, 0);
        store("Go", "com.example.go.Main", games.id, 0, 0);
        start();

        // Clicking the folder icon at (3,1) opens it; the adapter lists the items in the order
        // they were stored, Chess first.
        iconAt(3, 1).performClick();

        Folder folder = launcher.getOpenFolder();
        assertNotNull(folder);
        assertTrue(folder.isShown());
        assertEquals(games.id, folder.getInfo().id);
        AdapterView<?> content = (AdapterView<?>) folder.findViewById(R.id.folder_content);
        assertEquals(2, content.getAdapter().getCount());
        assertEquals("Chess", String.valueOf(((ShortcutInfo) content.getAdapter().getItem(0)).title));

        // A full back press (down, then up) closes the folder and removes its view.
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        assertNull(launcher.getOpenFolder());
        assertNull(folder.getParent());
    }

    @Test
    public void aFlingMovesToTheNextScreen() {
        start();
        assertEquals(SCREEN, workspace.getCurrentScreen());

        // Down at x 250, then five moves 40 px left every 10 ms to x 50, and up at 60 ms: 200 px
        // in 50 ms, a fast leftward swipe.
        long down = SystemClock.uptimeMillis();
        int y = workspace.getHeight() / 2;
        touch(down, down, MotionEvent.ACTION_DOWN, 250, y);
        for (int i = 1; i <= 5; i++) {
            touch(down, down + i * 10, MotionEvent.ACTION_MOVE, 250 - i * 40, y);
            // Each computeScroll advances the scroll as a drawn frame would between moves.
            workspace.computeScroll();
        }
        touch(down, down + 60, MotionEvent.ACTION_UP, 50, y);
        settleScroll();

        assertEquals(SCREEN + 1, workspace.getCurrentScreen());
    }

    @Test
    public void theHomeKeyReturnsToTheDefaultScreen() {
        start();
        workspace.setCurrentScreen(0);

        // newIntent delivers the HOME intent to the running launcher, as pressing home does;
        // settleScroll lets the scroll back from screen 0 finish.
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        settleScroll();

        assertEquals(SCREEN, workspace.getCurrentScreen());
    }

    @Test
    public void aDockIconDroppedOnAFullScreenStaysInTheDock() {
        // All 16 cells of screen 3 are filled, and Mail sits in dock slot -200.
        screen = SCREEN + 1;
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 4; y++) {
                store("App" + x + y, "com.example.app" + x + y + ".Main", -10, x, y);
            }
        }
        ShortcutInfo mail = HomeTestSupport.store(new ComponentName("com.example", "com.example.mail.Main"), "Mail", -200, 0, 0, 0);
        start();
        workspace.setCurrentScreen(screen);
        layout();
        DockBarIcon dock = launcher.getDockBarIconAt(-200);

        // No cell is free, so the screen does not take the drop.
        drag(dock, cellCenter(1, 1));

        // Both the dock icon's tag and the stored row must still be Mail's, at -200/0/0/0.
        assertEquals(mail.id, ((DragInfo) dock.getTag()).id);
        assertEquals("-200/0/0/0", storedPlace(launcher, mail.id));
    }

    @Test
    public void theDocksCurrentViewIsTheDockShownInTheMiddle() {
        start();
        ViewPager pager = (ViewPager) launcher.findViewById(R.id.dock_viewpager);
        DockPagerAdapter docks = (DockPagerAdapter) pager.getAdapter();
        // Dock n holds the slots -100 - 500 n to -500 - 500 n.
        assertEquals(-100, firstSlot(docks.getCurrentView()));

        // A swipe to the right page settles on the next dock.
        pager.setCurrentItem(2, true);
        HomeTestSupport.showFor(launcher, Duration.ofSeconds(1));
        // The pager settles at the frame after the one its scroll ends in.
        layout();
        // Dock 1 starts at slot -100 - 500 × 1 = -600.
        assertEquals(1, docks.currentIndex);
        assertEquals(-600, firstSlot(docks.getCurrentView()));
    }

    private static int firstSlot(View dock) {
        // The dock's first child is a DockBarIcon; its ident is the slot number.
        return ((DockBarIcon) ((DockBarLayout) dock).getChildAt(0)).getDockBarIconIdent();
    }

    /** Stores an app item the way the launcher does, in a container (-10: the desktop). */
    private ShortcutInfo store(String title, String className, long container, int x, int y) {
        // The item goes on the screen named by the screen field, not always on SCREEN.
        return HomeTestSupport.store(new ComponentName("com.example", className), title, container, screen, x, y);
    }

    private void start() {
        // The controller is kept for newIntent; the drag layer receives every touch this class
        // sends.
        controller = HomeTestSupport.startController();
        launcher = controller.get();
        workspace = launcher.getWorkspace();
        dragLayer = (DragLayer) launcher.findViewById(R.id.drag_layer);
        layout();
    }

    /** Lays out and draws a frame, as the window would. */
    private void layout() {
        // Duration.ZERO advances no time; it only measures, lays out and draws once.
        HomeTestSupport.showFor(launcher, Duration.ZERO);
    }

    private View iconAt(int x, int y) {
        // Only the cell an item starts at is matched; returns null when no child starts at (x, y).
        CellLayout layout = (CellLayout) workspace.getChildAt(screen);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            if (lp.cellX == x && lp.cellY == y) {
                return child;
            }
        }
        return null;
    }

    /** The centre of a cell of the current screen, in drag layer coordinates. */
    private int[] cellCenter(int x, int y) {
        // The centre is the midpoint between the corners of (x,y) and (x+1,y+1), offset by the
        // layout's position in the drag layer. For example, corners (160,0) and (240,80) give
        // (200,40) plus that offset.
        CellLayout layout = (CellLayout) workspace.getChildAt(screen);
        int[] point = new int[2];
        layout.cellToPoint(x, y, point);
        int[] next = new int[2];
        layout.cellToPoint(x + 1, y + 1, next);
        int[] origin = locationInLayer(layout);
        return new int[] {origin[0] + (point[0] + next[0]) / 2, origin[1] + (point[1] + next[1]) / 2};
    }

    private int[] locationInLayer(View view) {
        int[] at = new int[2];
        int[] layer = new int[2];
        view.getLocationInWindow(at);
        dragLayer.getLocationInWindow(layer);
        // Both positions are in window coordinates; the difference is the view's place inside the
        // drag layer.
        return new int[] {at[0] - layer[0], at[1] - layer[1]};
    }

    private void drag(View icon, int[] to) {
        drag(icon, null, to);
    }

    /** Long-presses icon, then moves the finger to a view's centre (or a point) and lifts it. */
    private void drag(View icon, View target, int[] to) {
        // The down lands on the icon's centre before the long click, so the drag starts from where
        // the finger is.
        int[] from = locationInLayer(icon);
        long down = SystemClock.uptimeMillis();
        touch(down, down, MotionEvent.ACTION_DOWN, from[0] + icon.getWidth() / 2, from[1] + icon.getHeight() / 2);
        // performLongClick must be handled, which starts the drag; the frame drawn next lays out
        // what the drag shows, such as the delete zone.
        assertTrue(icon.performLongClick());
        layout();
        if (target != null) {
            // The target is measured after that frame, so a view shown only while dragging has its
            // real position.
            int[] at = locationInLayer(target);
            to = new int[] {at[0] + target.getWidth() / 2, at[1] + target.getHeight() / 2};
        }
        touch(down, down + 100, MotionEvent.ACTION_MOVE, to[0], to[1]);
        touch(down, down + 200, MotionEvent.ACTION_MOVE, to[0], to[1]);
        // The moves and the up share the down time, so the drag layer sees one gesture; the final
        // frame applies the drop.
        touch(down, down + 300, MotionEvent.ACTION_UP, to[0], to[1]);
        layout();
    }

    private void touch(long downTime, long time, int action, int x, int y) {
        // Coordinates are in the drag layer's space, as dispatchTouchEvent on that layer expects.
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        dragLayer.dispatchTouchEvent(event);
        event.recycle();
    }

    private void settleScroll() {
        // Twenty rounds of 100 ms give two seconds of looper time, each followed by computeScroll
        // so the workspace scroll moves towards its end.
        for (int i = 0; i < 20; i++) {
            shadowOf(launcher.getMainLooper()).idleFor(Duration.ofMillis(100));
            workspace.computeScroll();
        }
    }
}
