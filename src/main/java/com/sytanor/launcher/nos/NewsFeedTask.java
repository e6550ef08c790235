/*
 * Downloads an RSS-style feed and fills a NewsAdapter with one NewsItem per item element.
 * onPreExecute shows a progress dialog on the UI thread. doInBackground loads the stored read
 * time, opens the URL, parses the stream and saves the newest publish time found. onPostExecute
 * dismisses the dialog and installs the adapter on the list. The read time must be loaded before
 * parsing, since each item's setPubDate compares against it.
 */
package com.sytanor.launcher.nos;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Xml;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.xmlpull.v1.XmlPullParser;

class NewsFeedTask extends AsyncTask {

    private NewsAdapter adapter;

    private NewsActivity listActivity;

    private ProgressDialog progressDialog;

    final NewsActivity activity;

    /**
     * Both callers in NewsActivity pass the same activity twice; one reference serves the items
     * and stored times, the other the dialog and the list.
     */
    public NewsFeedTask(final NewsActivity activity,
            final NewsActivity listActivity, final NewsAdapter adapter) {
        super();
        this.activity = activity;
        this.listActivity = listActivity;
        this.adapter = adapter;
    }

    public NewsAdapter parseFeed(final InputStream inputStream) {

        NewsItem currentItem = null;
        XmlPullParser parser = Xml.newPullParser();

        try {
            // A null encoding lets the pull parser detect it from the stream.
            parser.setInput(inputStream, null);
            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = null;
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        if (name.equals("item")) {
                            currentItem = new NewsItem(activity);
                        } else if (currentItem != null) {
                            if (name.equals("title")) {
                                // nextText leaves the parser on this element's end tag, so the
                                // following call to next moves past it.
                                currentItem.setTitle(parser.nextText());
                            } else if (name.equals("description")) {
                                currentItem.setDescription(parser.nextText());
                            } else if (name.equals("link")) {
                                currentItem.setLink(parser.nextText());
                            } else if (name.equals("pubDate")) {
                                currentItem.setPubDate(parser.nextText());
                            } else if (name.equals("image_url")) {
                                currentItem.setImageUrl(parser.nextText());
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        name = parser.getName();
                        if (name.equals("item")) {
                            adapter.add(currentItem);
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adapter;
    }

    protected NewsAdapter fetchFeed(final String... strUrls) {
        // Stays null when the URL or the connection fails before parsing starts, and showFeed then
        // installs that null.
        NewsAdapter adapter = null;
        // Load the stored read time before it is overwritten below
        this.activity.getLastReadTime();
        try {
            URL url = new URL(strUrls[0]);
            URLConnection connection = url.openConnection();
            InputStream in = connection.getInputStream();
            adapter = parseFeed(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Saved only when some item had a date in DATE_FORMAT; the next load marks items newer
        // than this time as new.
        if (this.activity.latestNewsTime != 0) {
            activity.saveLastReadTime(activity.latestNewsTime);
        }
        return adapter;
    }

    protected void showFeed(final NewsAdapter adapter) {
        progressDialog.dismiss();
        listActivity.setListAdapter(adapter);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(listActivity);
        progressDialog.setMessage("Now Loading...");
        progressDialog.show();
    }

    @Override
    protected Object doInBackground(final Object... params) {
        return fetchFeed((String[])params);
    }

    @Override
    protected void onPostExecute(final Object result) {
        showFeed((NewsAdapter)result);
    }

}
