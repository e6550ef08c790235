/*
 * Shows rows that each hold a GridView of static wallpapers, and each element of rows is a List of
 * WpItem. Binding a row gives its grid a new WpItemAdapter over that list and a WpRowClickListener
 * holding the same list, so a click at grid position n reads element n of that list.
 */
package com.sytanor.launcher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import java.util.List;

class WpRowAdapter extends ArrayAdapter
{
    final ChangeWallpaperWpFragment fragment;
    private LayoutInflater inflater;
    private int layoutId;

    public WpRowAdapter(ChangeWallpaperWpFragment fragment, Context context, int layoutId, List rows[])
    {
        super(context, 0, rows);
        this.fragment = fragment;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutId = layoutId;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        WpGridHolder holder;
        if(convertView == null)
        {
            convertView = inflater.inflate(layoutId, parent, false);
            holder = new WpGridHolder(fragment);
            holder.grid = (GridView)convertView.findViewById(R.id.gridview);
            convertView.setTag(holder);
        } else
        {
            holder = (WpGridHolder)convertView.getTag();
        }
        List items = (List)getItem(position);
        // Rebuilt on every bind, recycled rows too, so the grid never keeps a previous row's
        // items; toArray throws if the list holds anything but WpItem.
        holder.grid.setAdapter(new WpItemAdapter(fragment, fragment.getActivity(), R.layout.change_wallpaper_gridview_item, (WpItem[])items.toArray(new WpItem[0])));
        holder.grid.setOnItemClickListener(new WpRowClickListener(this, items));
        return convertView;
    }
}
