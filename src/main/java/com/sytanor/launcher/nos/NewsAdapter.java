/*
 * Binds NewsItem objects to list rows inflated from news_item_row. Each new row gets a
 * NewsViewHolder stored as its tag, so reused rows skip the child lookups. Each bind tags the
 * image view with the item id and starts an ImageLoadTask, formats the date as month and day with
 * an Update suffix, and shows new items in a separate color.
 */
package com.sytanor.launcher.nos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import com.sytanor.launcher.R;

class NewsAdapter extends ArrayAdapter {

    private LayoutInflater inflater;

    final NewsActivity activity;

    public NewsAdapter(final NewsActivity activity, Context context,
            final List objects) {
        // Resource id 0 because getView inflates its own rows and never uses the base class's
        // default row view.
        super(context, 0, objects);
        this.activity = activity;
        inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewsViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.news_item_row, null);

            holder = new NewsViewHolder(activity);
            holder.dateView = (TextView)convertView.findViewById(R.id.date);
            holder.titleView = (TextView)convertView.findViewById(R.id.title);
            holder.descriptionView = (TextView)convertView
                    .findViewById(R.id.description);
            holder.imageView = (ImageView)convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (NewsViewHolder)convertView.getTag();
        }

        NewsItem item = (NewsItem)getItem(position);
        if (item != null) {
            if (item.getImageUrl() != null) {
                // The tag is the item's random id; the image task compares it when done, so a row
                // rebound to another item ignores the older download.
                holder.imageView.setTag(item.getId());
                new ImageLoadTask(activity, holder.imageView)
                        .execute(new String[] { (String) item.getImageUrl() });
            }

            final Date postDate = item.getDate();
            if (postDate != null) {
                // The label is the two-digit month and day, then " Update", then " NEW!!" when
                // isNew is true; the year and time are dropped.
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd");

                String date = sdf.format(postDate);
                date += " Update";
                if (item.isNew()) {
                    date += " NEW!!";
                    holder.dateView
                            .setTextColor(activity.getResources().getColor(
                                    R.color.news_new_date_color));
                } else {
                    // A reused row that showed a new item goes back to the plain color.
                    holder.dateView.setTextColor(holder.titleView.getTextColors());
                }
                holder.dateView.setText(date);
            }

            if (item.getTitle() != null) {
                holder.titleView.setText(item.getTitle());
            }

            if (item.getDescription() != null) {
                holder.descriptionView.setText(item.getDescription());
            }

        }

        return convertView;
    }

}
