/*
 * Opens MyLauncherSettings under Robolectric, drives its preference entries the way a user would,
 * and reads the results back through LauncherPreferences or a newly started Launcher. click finds
 * an entry's position in the root adapter, fires the screen's item click and returns the latest
 * dialog. seek then sets that dialog's seek bar and confirms it. Most tests call start first so
 * that a launcher exists to read or react to the written preferences.
 */
package com.sytanor.launcher;

import static com.sytanor.launcher.HomeTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceScreen;
import android.widget.ListAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sytanor.launcher.nos.InfoActivity;
import com.sytanor.launcher.resources.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/**
 * The settings screen writes the preferences file the launcher reads.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherSettingsTest {

    /** Clicks an entry the way the screen's list does; returns the dialog it opened, if any. */
    private static AlertDialog click(MyLauncherSettings settings, String key) {
        PreferenceScreen screen = settings.getPreferenceScreen();
        ListAdapter entries = screen.getRootAdapter();
        for (int i = 0; i < entries.getCount(); i++) {
            // Entries are matched by identity with findPreference, and the loop does not stop
            // early, so every position holding that preference is clicked.
            if (entries.getItem(i) == settings.findPreference(key)) {
                screen.onItemClick(null, null, i, 0);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // When a click opens no dialog, getLatestDialog can still return one opened earlier, so
        // callers rely on the result only for entries that show a dialog.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** Moves the seek bar of an open DialogSeekBarPreference and presses OK. */
    private static void seek(AlertDialog dialog, int progress) {
        ((SeekBar) dialog.findViewById(ResourceIds.myBar)).setProgress(progress);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gridAndLabelsReachWorkspaceOnNextStart() {
        start();
        MyLauncherSettings settings = Robolectric.setupActivity(MyLauncherSettings.class);
        // clickOnItem(1) picks the second choice in the list dialog.
        shadowOf(click(settings, "desktopRowsColumns")).clickOnItem(1); // value "2": 5 rows x 4 cols
        shadowOf(Looper.getMainLooper()).idle();
        click(settings, "uiHideLabels");

        assertEquals("2", LauncherPreferences.getDesktopRowsColumns(settings));
        assertEquals(5, LauncherPreferences.getDesktopRows(settings));
        assertEquals(4, LauncherPreferences.getDesktopColumns(settings));
        assertTrue(LauncherPreferences.isHideLabels(settings));

        Launcher next = start();
        // The new launcher reads the grid when it starts; as paired here, getCellCountX gives the
        // 5 rows and getCellCountY the 4 columns.
        assertEquals(5, next.workspace.getCellCountX());
        assertEquals(4, next.workspace.getCellCountY());
        ShortcutInfo info = new ShortcutInfo();
        info.title = "Label";
        info.icon = settings.getResources().getDrawable(R.drawable.appli_icon_browser);
        TextView icon = (TextView) next.createItemView(R.layout.icon, next.workspace, info);
        // With labels hidden, the icon view's text is empty even though the info has a title.
        assertEquals("", icon.getText().toString());
    }

    @Test
    public void screenSeekBarsWriteIntsTheLauncherReads() {
        Launcher launcher = start();
        MyLauncherSettings settings = Robolectric.setupActivity(MyLauncherSettings.class);
        AlertDialog screens = click(settings, "desktopScreens");
        assertEquals(String.valueOf(LauncherPreferences.getDesktopScreenCount(settings)),
                ((TextView) screens.findViewById(ResourceIds.actualValue)).getText().toString());
        // Progress 5 is stored as 6 screens, one more than the bar position, while the default
        // screen bar below stores 3 for progress 3.
        seek(screens, 5);
        assertEquals(6, LauncherPreferences.getDesktopScreenCount(settings));

        seek(click(settings, "defaultScreen"), 3);
        assertEquals(3, LauncherPreferences.getDefaultScreen(settings));
        // The running launcher took the new default screen through its preference listener.
        launcher.workspace.setCurrentScreen(3);
        assertTrue(launcher.workspace.isOnDefaultScreen());
    }

    @Test
    public void helpAndInfoEntriesOpenTheirPagesAndClose() {
        MyLauncherSettings settings = Robolectric.setupActivity(MyLauncherSettings.class);
        click(settings, "help");
        Intent help = shadowOf(settings.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals(settings.getString(R.string.mystore_faq), help.getDataString());
        // The settings activity finishes after starting the page; the started intent is read from
        // the application's shadow, not the activity's.
        assertTrue(settings.isFinishing());

        settings = Robolectric.setupActivity(MyLauncherSettings.class);
        click(settings, "info");
        Intent info = shadowOf(settings.getApplication()).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), info.getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void restartEntryRestartsTheLauncherWhenSettingsClose() {
        start();
        ActivityController<MyLauncherSettings> controller =
                Robolectric.buildActivity(MyLauncherSettings.class).setup();
        click(controller.get(), "restart");
        assertTrue(controller.get().isFinishing());
        // The process is not killed by the click itself, only once the activity has gone through
        // pause, stop and destroy.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        controller.pause().stop().destroy();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
