/*
 * Holds one parsed feed entry. Text fields start as empty strings and are set by the feed parser.
 * setPubDate also parses the date, decides whether the entry is new and raises the activity's
 * latestNewsTime. A random UUID gives each entry an id that the list uses to match images to rows.
 */
package com.sytanor.launcher.nos;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

class NewsItem {

    private UUID uuid;

    private CharSequence title;

    private CharSequence description;

    private CharSequence link;

    private CharSequence imageUrl;

    private CharSequence pubDate;

    private boolean isNew;

    private Date date;

    final NewsActivity activity;

    public NewsItem(final NewsActivity activity) {
        this.activity = activity;
        // A fresh random id per entry, so two entries with the same link still get different ids.
        this.uuid = UUID.randomUUID();
        this.title = "";
        this.description = "";
        this.link = "";
        this.imageUrl = "";
        this.pubDate = "";
    }

    public String getId() {
        return this.uuid.toString();
    }

    public void setDescription(final CharSequence description) {
        this.description = description;
    }

    public void setTitle(final CharSequence title) {
        this.title = title;
    }

    public boolean isNew() {
        return isNew;
    }

    public CharSequence getDescription() {
        return description;
    }

    public void setLink(final CharSequence link) {
        this.link = link;
    }

    public CharSequence getTitle() {
        return title;
    }

    public void setPubDate(CharSequence pubDate) {
        this.pubDate = pubDate;

        final SimpleDateFormat format = new SimpleDateFormat(
                NewsActivity.DATE_FORMAT);
        // Strict parsing: a pubDate not exactly in DATE_FORMAT fails, date stays null, isNew stays
        // false and the row shows no date.
        format.setLenient(false);

        // Items published within the last three days count as new
        final Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, NewsActivity.RECENT_DAYS_OFFSET);

        try {
            date = format.parse((String) pubDate);
        } catch (ParseException e) {
            // 無視する
        }
        if (date == null) {
            return;
        }
        final long time = date.getTime();
        // New means published after the stored read time or within the last three days; for
        // example, with nothing stored the read time is 0, so every dated item is new.
        isNew = time > this.activity.getLastReadTime();
        isNew = isNew || time > cal.getTimeInMillis();
        if (time > this.activity.latestNewsTime) {
            this.activity.latestNewsTime = time;
        }
    }

    public CharSequence getLink() {
        return link;
    }

    public void setImageUrl(CharSequence imageUrl) {
        this.imageUrl = imageUrl;
    }

    public CharSequence getPubDate() {
        return pubDate;
    }

    public Date getDate() {
        return date;
    }

    public CharSequence getImageUrl() {
        return imageUrl;
    }

}
