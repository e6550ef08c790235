/*
 * Drives the item actions panel through a running Launcher from HomeTestSupport.start. A long
 * press on a home icon opens the panel, and each button is judged by what it leaves on screen and
 * in the stored rows: uninstall only starts a system delete request, remove drops both the view
 * and the row, and rename must change both the label and the stored title. Every step that posts
 * work to the main looper is followed by an idle, so the assertions see its result.
 */
package com.sytanor.launcher;

import static com.sytanor.launcher.HomeTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A long press on an item shows the item actions panel. Its buttons remove the item
 * from the home screen, ask the system to uninstall the app, and rename an app or a folder.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemActionsTest {

    @Test
    public void panelRemovesAnItemAndAsksToUninstallAnApp() {
        Launcher launcher = start();
        View icon = addAppThroughMenu(launcher, 1, 1, "com.example.notes", "Notes");
        // The row id is read before the removal, because once the view is gone only storedTitle
        // can show that the row itself was deleted.
        long id = ((DragInfo) icon.getTag()).id;

        longPressItem(launcher, icon);
        assertTrue(launcher.isItemActionsVisible());
        launcher.findViewById(R.id.do_uninstall_btn).performClick();
        Intent uninstall = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals(Uri.parse("package:com.example.notes"), uninstall.getData());
        assertFalse(launcher.isItemActionsVisible());
        // Asking does not remove anything by itself.
        assertSame(icon, findItem(launcher, "Notes"));

        longPressItem(launcher, icon);
        tap(launcher, launcher.findViewById(R.id.remove_from_screen_btn));
        assertNull(findItem(launcher, "Notes"));
        assertNull(storedTitle(launcher, id));
        assertFalse(launcher.isItemActionsVisible());
    }

    @Test
    public void renamingAnAppOrAFolderIsShownAndSaved() {
        Launcher launcher = start();
        longPressCell(launcher, 0, 1);
        clickInMenu(R.id.add_folder);
        // The folder added first keeps its default title from R.string.folder_name, which is how
        // it is found again for its own rename below.
        rename(launcher, addAppThroughMenu(launcher, 1, 1, "com.example.notes", "Notes"), "Memo");
        View icon = findItem(launcher, "Memo");
        assertEquals("Memo", ((TextView) icon).getText().toString());
        assertEquals("Memo", storedTitle(launcher, ((DragInfo) icon.getTag()).id));

        rename(launcher, findItem(launcher, launcher.getString(R.string.folder_name)), "Games");
        View folder = findItem(launcher, "Games");
        assertEquals("Games", ((TextView) folder).getText().toString());
        assertEquals("Games", storedTitle(launcher, ((DragInfo) folder.getTag()).id));
    }

    /** Long press, the panel's rename button, then the new title in the rename dialog. */
    private static void rename(Launcher launcher, View item, String title) {
        longPressItem(launcher, item);
        // The rename dialog is added as a fragment, so the looper is idled before the fragment is
        // looked up by its tag.
        launcher.findViewById(R.id.do_not_kill_app_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChangeIconTitleFragment dialog = (ChangeIconTitleFragment) launcher.getSupportFragmentManager()
                .findFragmentByTag("change_icon_title");
        ((EditText) dialog.getView().findViewById(R.id.rename_input)).setText(title);
        dialog.getView().findViewById(R.id.rename_ok).performClick();
        // This second idle lets the OK click's work finish before callers read the label and the
        // stored title.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
