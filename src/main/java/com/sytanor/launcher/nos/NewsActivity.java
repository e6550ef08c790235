/*
 * Shows a news feed as a list and remembers which items the user has seen. onCreate and the reload
 * menu item each build a NewsAdapter over a fresh list and run a NewsFeedTask on the feed URL,
 * which comes from the theme helper when there is one. The task fills the adapter, installs it on
 * the list and stores the newest publish time. NewsItem compares each item's time with the last
 * read time and with a three-day window to mark it new, and a click opens the item's link.
 */
package com.sytanor.launcher.nos;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import java.util.ArrayList;

import app.icon.resources.ResourceManager;
import app.icon.resources.ThemeManager;

import com.sytanor.launcher.R;

public class NewsActivity extends ListActivity {

    /**
     * Pattern each item's pubDate must match exactly, because NewsItem parses it strictly.
     */
    static String DATE_FORMAT = "yyyy/MM/dd HH:mm:ss";

    /**
     * Days added to the current date to get the cutoff for new items: now minus three days.
     */
    static final int RECENT_DAYS_OFFSET = - 3;

    private ArrayList items;

    private NewsAdapter adapter;

    public static final int ACTION_RELOAD = Menu.FIRST + 0;

    /**
     * Cache of the stored read time; zero means not yet loaded, so a stored zero is read again
     * from preferences on every call.
     */
    private long lastReadTime = 0;

    /**
     * Newest publish time seen while parsing, raised by NewsItem.setPubDate and saved by
     * NewsFeedTask; it stays zero when no item date parsed.
     */
    long latestNewsTime = 0;

    /**
     * Writes the preference only; the cached lastReadTime keeps its first value, so a reload in
     * the same activity still marks items against the earlier read time.
     */
    final void saveLastReadTime(final long time) {
        final SharedPreferences pref = getSharedPreferences(
                "launcher.preferences.noshome", MODE_PRIVATE);
        final SharedPreferences.Editor editor = pref.edit();
        editor.putLong("NewsRead", time);
        editor.commit();
    }

    final long getLastReadTime() {
        if (lastReadTime == 0) {
            final SharedPreferences pref = getSharedPreferences(
                    "launcher.preferences.noshome", MODE_PRIVATE);
            lastReadTime = pref.getLong("NewsRead", 0);
        }
        return lastReadTime;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.news_activity);

        items = new ArrayList();

        adapter = new NewsAdapter(this, this, items);
        NewsFeedTask feedTask = new NewsFeedTask(this, this, adapter);
        String newsUrl = null;
        {
            ResourceManager rm = ThemeManager.getInstance().getHelper();
            newsUrl = rm == null ? getResources().getString(R.string.mystore_news)
                    : rm.getLocalizedString("R.string.mystore_news");
        }
        feedTask.execute(new String[] { newsUrl });
    }

    @Override
    protected void onListItemClick(ListView l, View v,
            final int position, long id) {
        NewsItem item = (NewsItem)l.getItemAtPosition(position);

        String url = (String)item.getLink();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        boolean result = true;
        switch (item.getItemId()) {
            case ACTION_RELOAD: {
                // Reload builds a new adapter over a new list. The task installs it on the list when
                // it finishes; until then the list and its clicks keep the old one.
                items = new ArrayList();
                adapter = new NewsAdapter(this, this, items);
                NewsFeedTask feedTask = new NewsFeedTask(this, this, adapter);
                String newsUrl = null;
                {
                    ResourceManager rm = ThemeManager.getInstance()
                            .getHelper();
                    newsUrl = rm == null ? getResources().getString(
                            R.string.mystore_news) : rm
                            .getLocalizedString("R.string.mystore_news");
                }
                feedTask.execute(new String[] { newsUrl });
                break;
            }
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

}
