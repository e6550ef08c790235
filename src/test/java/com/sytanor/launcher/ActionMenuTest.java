/*
 * Checks the launcher's action menu by key and result. A Menu key-up on the started launcher must
 * start ActionAndMenu for a result. The captured request is then replayed once per tile by choose:
 * it builds a new menu from that intent, clicks the tile, reports the close animation's end by
 * hand and hands the menu's result back to the launcher. Each result must start the matching
 * screen or view intent. The home-add tile starts nothing; instead it must leave an
 * AddHomeMenuDialog as Launcher.currentDialog and a pending add in pendingAddInfo.
 */
package com.sytanor.launcher;

import static com.sytanor.launcher.HomeTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.sytanor.launcher.nos.InfoActivity;
import com.sytanor.launcher.nos.NewsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The Menu key opens the action menu, and each of its nine tiles, once chosen, opens the screen
 * its label names.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionMenuTest {

    @Test
    public void eachTileOpensItsScreen() {
        Launcher launcher = start();
        // The launcher opens the menu on the key's up event; no down event is sent.
        launcher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        ShadowActivity.IntentForResult menu = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(ActionAndMenu.class.getName(), menu.intent.getComponent().getClassName());
        // Clears the menu's own start, so the next started activity that choose reads is the
        // screen the result led to.
        shadowOf(launcher).clearNextStartedActivities();

        assertEquals(ChangeThemeActivity.class.getName(), choose(launcher, menu, R.id.menuMyTheme).getComponent().getClassName());
        assertEquals(ChangeWallpaperActivity.class.getName(), choose(launcher, menu, R.id.menuWallpaper).getComponent().getClassName());
        assertEquals("android.settings.SETTINGS", choose(launcher, menu, R.id.menuAndroidSettings).getAction());
        assertEquals(MyLauncherSettings.class.getName(), choose(launcher, menu, R.id.menuHomeSettings).getComponent().getClassName());
        assertEquals(launcher.getString(R.string.mystore_top), choose(launcher, menu, R.id.menuMyShop).getDataString());
        assertEquals(NewsActivity.class.getName(), choose(launcher, menu, R.id.menuNews).getComponent().getClassName());
        assertEquals(InfoActivity.class.getName(), choose(launcher, menu, R.id.menuVersionInfo).getComponent().getClassName());
        Intent help = choose(launcher, menu, R.id.menuHelp);
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals(launcher.getString(R.string.mystore_guidebook), help.getDataString());

        // The home-add tile starts no activity, so choose returns null; the launcher shows a
        // dialog instead.
        assertNull(choose(launcher, menu, R.id.menuHomeAdd));
        assertTrue(Launcher.currentDialog instanceof AddHomeMenuDialog);
        assertNotNull(launcher.pendingAddInfo);
    }

    /** Taps the tile in a fresh action menu and hands its result back to the launcher. */
    private static Intent choose(Launcher launcher, ShadowActivity.IntentForResult menu, int tile) {
        // A new menu for each tile, since each choice finishes the menu that made it.
        ActionAndMenu actionMenu = Robolectric.buildActivity(ActionAndMenu.class, menu.intent).setup().get();
        actionMenu.findViewById(tile).performClick();
        // The result is set when the close animation ends; nothing draws here, so its end is
        // reported the way the animation would report it.
        actionMenu.onAnimationEnd(actionMenu.findViewById(R.id.menuTable).getAnimation());
        assertTrue(actionMenu.isFinishing());
        // RESULT_OK must be set, because the launcher acts on the result only once it is handed
        // over below.
        assertEquals(Activity.RESULT_OK, shadowOf(actionMenu).getResultCode());
        // The result is matched to the request by the intent, so the same menu.intent used for the
        // start is passed back.
        shadowOf(launcher).receiveResult(menu.intent, Activity.RESULT_OK, shadowOf(actionMenu).getResultIntent());
        // Idles so whatever the launcher posts while handling the result runs before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(launcher).getNextStartedActivity();
    }
}
