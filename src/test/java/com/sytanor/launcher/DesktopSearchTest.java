/*
 * Replaces SearchManager with a Robolectric shadow that records the arguments of startSearch. The
 * test then starts the launcher and sends it the A key. The recorded query text, the "source"
 * extra of the app data and the global flag must match what the launcher passes.
 */
package com.sytanor.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.SearchManager;
import android.content.ComponentName;
import android.os.Bundle;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSearchManager;

/** Typing on the desktop starts a search with the typed text. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DesktopSearchTest.SystemSearch.class)
public class DesktopSearchTest {

    /** Stands in for the system's search UI and keeps the last request. */
    @Implements(SearchManager.class)
    public static class SystemSearch extends ShadowSearchManager {
        /**
         * The fields are static because Robolectric creates the shadow instance itself; they hold
         * the last call only and are not reset between tests.
         */
        static String query;
        static Bundle appData;
        static boolean global;

        @Implementation
        protected void startSearch(String initialQuery, boolean selectInitialQuery,
                ComponentName launchActivity, Bundle appSearchData, boolean globalSearch) {
            query = initialQuery;
            appData = appSearchData;
            global = globalSearch;
        }
    }

    @Test
    public void typingAKeyOnTheDesktopOpensTheSearchWithIt() {
        Launcher launcher = HomeTestSupport.start();

        // onKeyDown must report the key as handled. The fields are read right after it with no
        // looper idle, so startSearch must be reached within the call.
        assertTrue(launcher.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertEquals("a", SystemSearch.query);
        assertEquals("launcher-search", SystemSearch.appData.getString("source"));
        assertTrue(SystemSearch.global);
    }
}
