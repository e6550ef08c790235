/*
 * Binds static wallpaper items into grid cells, reusing views through WpItemHolder. Each bind sets
 * the title and thumbnail and marks the cell whose key matches the fragment's current wallpaper,
 * unless the background wallpaper layer preference is on. Binds of position 0 also update the
 * fragment's shared firstItemBinds count.
 */
package com.sytanor.launcher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class WpItemAdapter extends ArrayAdapter
{
    final ChangeWallpaperWpFragment fragment;
    private LayoutInflater inflater;
    private int layoutId;

    public WpItemAdapter(ChangeWallpaperWpFragment fragment, Context context, int layoutId, WpItem items[])
    {
        super(context, 0, items);
        this.fragment = fragment;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutId = layoutId;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        WpItemHolder holder;
        WpItem item;
        String key;
        if(convertView == null)
        {
            // Inflates against the parent for layout params but does not attach, since the grid
            // adds the returned view itself.
            convertView = inflater.inflate(layoutId, parent, false);
            holder = new WpItemHolder(fragment);
            holder.title = (TextView)convertView.findViewById(R.id.wallpapertitle);
            holder.icon = (ImageView)convertView.findViewById(R.id.thumbnailImage);
            holder.badge = (ImageView)convertView.findViewById(R.id.wallparpefocusimage);
            convertView.setTag(holder);
        } else
        {
            holder = (WpItemHolder)convertView.getTag();
        }
        // firstItemBinds counts binds of position 0. The icon is centered only on the first bind,
        // while the count is still 0.
        if(position == 0)
        {
            if(fragment.firstItemBinds == 0)
                holder.icon.setScaleType(ImageView.ScaleType.CENTER);
            fragment.firstItemBinds = 1 + fragment.firstItemBinds;
        }
        item = (WpItem)getItem(position);
        // Title, badge and icon are all set on every bind so a recycled cell shows nothing left
        // from its previous item.
        holder.title.setText(item.getTitle());
        key = item.getKey();
        // mark the wallpaper that is currently in use, and clear the mark a recycled cell had
        if(key != null && key.equals(fragment.getCurrentWallpaper()) && !LauncherPreferences.isShowBgWallpaperLayer(fragment.getActivity()))
            holder.badge.setImageResource(R.drawable.theme_forcus);
        else
            holder.badge.setImageDrawable(null);
        // getItem indexes the array passed to the constructor, so position must lie within it.
        holder.icon.setImageDrawable(item.getIcon());
        return convertView;
    }
}
