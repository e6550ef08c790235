/*
 * Walks the add-to-home flow with the HomeTestSupport helpers. A long press on a free cell sets an
 * AddHomeMenuDialog as Launcher.currentDialog. A menu entry either adds at once or asks a picker,
 * whose result answer feeds back. Each added item is checked twice: as a view, by its CellLayout
 * cell and span, and as a row counted in the launcher's store. Widget tests bind a fake provider
 * in the shadow AppWidgetManager and confirm a size in the dialog. The resize test drags an edge
 * of WidgetResizeOverlay and saves the new span on Back.
 */
package com.sytanor.launcher;

import static com.sytanor.launcher.HomeTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A long press on a free cell opens the add-to-home menu, whose entries put a folder,
 * an app or a widget of the picked size on the pressed cell; an area without room refuses the add.
 * A long press on a widget frames it for resizing.
 */
@RunWith(RobolectricTestRunner.class)
public class AddHomeMenuTest {

    @Test
    public void menuAddsAFolderAndAnAppOnThePressedCell() {
        Launcher launcher = start();
        assertTrue(longPressCell(launcher, 0, 1));
        assertTrue(Launcher.currentDialog instanceof AddHomeMenuDialog);
        clickInMenu(R.id.add_folder);
        // Choosing an entry closes the menu and clears currentDialog.
        assertNull(Launcher.currentDialog);
        View folder = findItem(launcher, launcher.getString(R.string.folder_name));
        assertCell(folder, 0, 1);
        // The row id from the view's DragInfo tag looks up the stored title, showing the folder
        // was written to the store and not only drawn.
        assertEquals(launcher.getString(R.string.folder_name), storedTitle(launcher, ((DragInfo) folder.getTag()).id));

        View icon = addAppThroughMenu(launcher, 1, 1, "com.example.notes", "Notes");
        assertCell(icon, 1, 1);
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.Main"),
                ((ShortcutInfo) icon.getTag()).intent.getComponent());
        assertEquals("Notes", storedTitle(launcher, ((DragInfo) icon.getTag()).id));

        // An occupied cell starts a drag instead of the menu.
        longPressItem(launcher, icon);
        assertNull(Launcher.currentDialog);
    }

    @Test
    public void anAppAndAShortcutAddedThroughTheMenuAreStoredOnce() {
        Launcher launcher = start();
        addAppThroughMenu(launcher, 1, 1, "com.example.notes", "Notes");
        // One row with this title shows that the add writes a single record.
        assertEquals(1, storedCount(launcher, "title=?", "Notes"));

        // A shortcut creator picked in the list answers with the shortcut it made.
        longPressCell(launcher, 2, 1);
        clickInMenu(R.id.add_shortcut);
        // The first answer is the pick from the list, an ACTION_CREATE_SHORTCUT intent naming the
        // creator; the launcher then asks that creator, and the second answer is the shortcut it
        // made, given by name and intent extras.
        answer(launcher, 7, new Intent(Intent.ACTION_CREATE_SHORTCUT)
                .setComponent(new ComponentName("com.example.dialer", "com.example.dialer.DirectDial")));
        answer(launcher, 1, new Intent().putExtra(Intent.EXTRA_SHORTCUT_NAME, "Call Ann")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_CALL, Uri.parse("tel:123"))));
        assertNotNull(findItem(launcher, "Call Ann"));
        // The two answers together must still leave a single stored row for the shortcut.
        assertEquals(1, storedCount(launcher, "title=?", "Call Ann"));
    }

    @Test
    public void wallpaperMenuOpenedFromTheAddMenuClosesWhenTheLauncherIsRecreated() {
        // The controller is kept so the same launcher can be recreated, as a rotation would.
        ActivityController<Launcher> controller = startController();
        longPressCell(controller.get(), 0, 1);
        clickInMenu(R.id.add_wallpaper);
        assertTrue(Launcher.currentDialog instanceof WallpaperMenuDialog);
        // A pause closes the launcher's menus, so a rotation re-creates none of them.
        Launcher launcher = controller.recreate().get();
        settle(launcher);
        // Had the wallpaper menu stayed shown through the pause, the fragment manager would
        // restore it under this tag after recreation.
        assertNull(launcher.getSupportFragmentManager().findFragmentByTag("desktop_menu_add_wp"));
    }

    @Test
    public void pickedWidgetIsPlacedWithThePickedSizeAndATooBigOneIsRefused() {
        Launcher launcher = start();
        // Binds widget 41 and picks it at cell (0, 1); the size dialog opens at width 1, and one
        // increment on each picker makes the confirmed size 2 x 2.
        AlertDialog sizeDialog = pickWidget(launcher, 0, 1, 41);
        NumberPicker width = (NumberPicker) sizeDialog.findViewById(R.id.grid_width);
        NumberPicker height = (NumberPicker) sizeDialog.findViewById(R.id.grid_height);
        assertEquals(1, width.getCurrent());
        width.findViewById(R.id.increment).performClick();
        height.findViewById(R.id.increment).performClick();
        confirmSize(sizeDialog, width.getCurrent(), height.getCurrent());

        View widget = findView(launcher, t -> t instanceof LauncherWidgetItem && ((LauncherWidgetItem) t).appWidgetId == 41);
        assertNotNull(widget);
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) widget.getLayoutParams();
        assertEquals(2, lp.spanX);
        assertEquals(2, lp.spanY);
        assertCell(widget, 0, 1);
        // The stored row must carry the same id, span and cell as the placed view.
        assertEquals(1, storedCount(launcher, "itemType=4 and appWidgetId=41 and spanX=2 and spanY=2 and cellX=0 and cellY=1"));

        // No 4 x 4 area is free any more: the second widget is refused with a toast.
        confirmSize(pickWidget(launcher, 2, 1, 42), 4, 4);
        // A refused add shows the toast and neither places a view nor writes a row for id 42.
        assertEquals(launcher.getString(R.string.workspace_not_enough_space), ShadowToast.getTextOfLatestToast());
        assertNull(findView(launcher, t -> t instanceof LauncherWidgetItem && ((LauncherWidgetItem) t).appWidgetId == 42));
        assertEquals(0, storedCount(launcher, "appWidgetId=42"));
    }

    @Test
    public void longPressOnAWidgetFramesItAndTheResizedSpanIsSavedOnBack() {
        Launcher launcher = start();
        // A 2 x 2 widget at cell (0, 1), so its right edge lies two cells from the left.
        confirmSize(pickWidget(launcher, 0, 1, 43), 2, 2);
        View widget = findView(launcher, t -> t instanceof LauncherWidgetItem);

        longPressItem(launcher, widget);
        WidgetResizeOverlay overlay = (WidgetResizeOverlay) launcher.dragOverlayView;
        assertNotNull(overlay);
        // Drag the right edge of the frame one cell further.
        CellLayout screen = (CellLayout) widget.getParent();
        // One cell's width: the workspace width less the screen's left and right padding, split
        // over its columns; with 4 columns and 400 px left after padding, a cell is 100 px, so the
        // down at 200 is on the 2 x 2 widget's right edge and the move to 300 widens it to 3.
        float cell = (float) (launcher.getWorkspace().getWidth() - screen.getLeftPadding() - screen.getRightPadding()) / screen.getCountX();
        // Half the widget's height, so the touch meets only the right edge and the height stays 2.
        float y = widget.getTop() + widget.getHeight() / 2f;
        touch(overlay, MotionEvent.ACTION_DOWN, 2 * cell, y);
        touch(overlay, MotionEvent.ACTION_MOVE, 3 * cell, y);
        touch(overlay, MotionEvent.ACTION_UP, 3 * cell, y);
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) widget.getLayoutParams();
        assertEquals(3, lp.spanX);
        assertEquals(2, lp.spanY);

        // Back as a down and an up event removes the overlay, and only then is the new span saved.
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertNull(overlay.getParent());
        assertEquals(1, storedCount(launcher, "appWidgetId=43 and spanX=3 and spanY=2 and cellX=0 and cellY=1"));
    }

    private static void touch(View view, int action, float x, float y) {
        // onTouchEvent is called directly, so the touch skips view dispatch and interception;
        // recycle hands the event back to the pool after use.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    /**
     * Binds a clock widget to the id, then long press on the cell, "widget" in the menu and the
     * picker's answer with that id; returns the size dialog it shows.
     */
    private static AlertDialog pickWidget(Launcher launcher, int cellX, int cellY, int appWidgetId) {
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.example.clock", "com.example.clock.ClockWidget");
        provider.minWidth = 1;
        provider.minHeight = 1;
        // Binding the id to this provider lets the launcher look up the widget's info when the
        // picker answers with that id.
        shadowOf(AppWidgetManager.getInstance(launcher)).addBoundWidget(appWidgetId, provider);
        longPressCell(launcher, cellX, cellY);
        clickInMenu(R.id.add_widget);
        answer(launcher, 9, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));
        // The size dialog is the last dialog shown after the picker's answer.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Sets the size in the size dialog and confirms it. */
    private static void confirmSize(AlertDialog sizeDialog, int spanX, int spanY) {
        ((NumberPicker) sizeDialog.findViewById(R.id.grid_width)).setCurrent(spanX);
        ((NumberPicker) sizeDialog.findViewById(R.id.grid_height)).setCurrent(spanY);
        sizeDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the placement work posted by the confirm runs before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertCell(View view, int cellX, int cellY) {
        assertNotNull(view);
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) view.getLayoutParams();
        assertEquals(cellX, lp.cellX);
        assertEquals(cellY, lp.cellY);
    }
}
