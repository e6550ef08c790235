/*
 * Tests the news screen, which downloads the local server's feed in an AsyncTask, lists its items
 * with a date label and stores the newest item's time as a read mark. setUp makes AsyncTask work
 * run on the calling thread, and open builds the activity and idles the main looper once, so the
 * list is filled before any check; tearDown stops the server. The tests cover a first load, a
 * fetch that fails, a reload from the menu and a row tapped while a reload is pending.
 */
package com.sytanor.launcher.nos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sytanor.launcher.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import server.LocalServer;

/** The news screen over the feed of the local server. */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    /**
     * The application whose launcher.preferences.noshome preferences hold the read mark.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Background steps run at once, so each screen is filled after one idle of the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        LocalServer.stop();
    }

    private NewsActivity open() {
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
        // One idle delivers the finished task's result on the main thread, filling the list.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String dateText(NewsActivity activity, int position) {
        ListView list = activity.getListView();
        return ((TextView) list.getAdapter().getView(position, null, list)
                .findViewById(R.id.date)).getText().toString();
    }

    private long readMark() {
        // NewsRead holds the newest item's time in milliseconds; 0 when nothing was ever stored.
        return app.getSharedPreferences("launcher.preferences.noshome", 0).getLong("NewsRead", 0);
    }

    @Test
    public void showsTheFeedItemsAndOpeningMarksThemRead() throws Exception {
        LocalServer.start(LocalServer.DEFAULT_PORT);
        NewsActivity activity = open();

        ListView list = activity.getListView();
        assertEquals(2, list.getAdapter().getCount());
        TextView title = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.title);
        assertEquals("New wallpapers added", title.getText().toString());
        // The newest item had not been marked read yet, so its date label carries the NEW!!
        // suffix.
        assertEquals("05/20 Update NEW!!", dateText(activity, 0));
        // Parsed with the screen's own DATE_FORMAT, so the expected mark uses the same pattern and
        // time zone as the stored one.
        long newest = new SimpleDateFormat(NewsActivity.DATE_FORMAT).parse("2024/05/20 10:00:00").getTime();
        assertEquals(newest, readMark());

        // Tapping the second row starts a VIEW of that item's link, which ends in a fragment.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://localhost:18480/info.html#maintenance", view.getDataString());

        // Seen once and older than three days: no longer new.
        assertEquals("05/20 Update", dateText(open(), 0));
    }

    @Test
    public void aFeedThatCannotBeFetchedLeavesTheListEmptyAndKeepsTheMark() {
        // A mark stored beforehand; with no server started the fetch fails, and the mark must not
        // change.
        app.getSharedPreferences("launcher.preferences.noshome", 0).edit().putLong("NewsRead", 12345L).commit();
        NewsActivity activity = open();

        ListAdapter adapter = activity.getListView().getAdapter();
        // Either no adapter or an empty one counts as an empty list.
        assertTrue(adapter == null || adapter.getCount() == 0);
        assertEquals(12345L, readMark());
    }

    @Test
    public void reloadShowsAndOpensTheNewItems() throws Exception {
        // Opened with no server, so the first load finds nothing and starts no activity.
        NewsActivity activity = open();
        assertNull(shadowOf(activity).getNextStartedActivity());

        LocalServer.start(LocalServer.DEFAULT_PORT);
        // The reload menu item runs the download again, now against the started server.
        assertTrue(shadowOf(activity).clickMenuItem(NewsActivity.ACTION_RELOAD));
        ShadowLooper.idleMainLooper();
        assertEquals(2, activity.getListView().getAdapter().getCount());

        ListView list = activity.getListView();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("http://localhost:18480/info.html",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // Opening an item starts a VIEW but leaves the news screen open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aRowTappedWhileReloadingOpensTheItemItShows() throws Exception {
        LocalServer.start(LocalServer.DEFAULT_PORT);
        NewsActivity activity = open();
        List<Runnable> loading = new ArrayList<Runnable>();
        // From here on AsyncTask work is queued rather than run, so the reload is still pending
        // when the row is tapped.
        ShadowPausedAsyncTask.overrideExecutor(loading::add);
        assertTrue(shadowOf(activity).clickMenuItem(NewsActivity.ACTION_RELOAD));

        ListView list = activity.getListView();
        // The tap is served by the rows still shown, so it opens the second item's link.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("http://localhost:18480/info.html#maintenance",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // Running the queued work and idling completes the reload, which lists the two items
        // again.
        loading.forEach(Runnable::run);
        ShadowLooper.idleMainLooper();
        assertEquals(2, activity.getListView().getAdapter().getCount());
    }
}
