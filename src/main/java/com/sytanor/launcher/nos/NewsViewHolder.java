/*
 * Holds the four child views of one news row, so getView finds them once per inflated row and
 * reuses them through the row's tag.
 */
package com.sytanor.launcher.nos;

import android.widget.ImageView;
import android.widget.TextView;

class NewsViewHolder {

    TextView dateView;

    TextView titleView;

    TextView descriptionView;

    ImageView imageView;

    final NewsActivity activity;

    NewsViewHolder(final NewsActivity activity) {
        this.activity = activity;
    }
}
