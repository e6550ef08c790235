/*
 * Shows a list whose rows each hold a GridView of live wallpaper entries, and each element of rows
 * is a List of LwpItem. Binding a row gives its grid a fresh LwpItemAdapter over that list and a
 * click listener tied to this adapter's fragment.
 */
package com.sytanor.launcher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import java.util.List;

class LwpRowAdapter extends ArrayAdapter
{
    final ChangeWallpaperLwpFragment fragment;
    private LayoutInflater inflater;
    private int layoutId;

    public LwpRowAdapter(ChangeWallpaperLwpFragment fragment, Context context, int layoutId, List rows[])
    {
        super(context, 0, rows);
        this.fragment = fragment;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutId = layoutId;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        LwpGridHolder holder;
        if(convertView == null)
        {
            convertView = inflater.inflate(layoutId, parent, false);
            holder = new LwpGridHolder(fragment);
            holder.grid = (GridView)convertView.findViewById(R.id.gridview);
            convertView.setTag(holder);
        } else
        {
            holder = (LwpGridHolder)convertView.getTag();
        }
        List items = (List)getItem(position);
        // A new item adapter is made on every bind, recycled rows included, so the grid shows the
        // list at this position; toArray throws if the list holds anything but LwpItem.
        holder.grid.setAdapter(new LwpItemAdapter(fragment, fragment.getActivity(), R.layout.change_theme_install_item, (LwpItem[])items.toArray(new LwpItem[0])));
        holder.grid.setOnItemClickListener(new LwpRowClickListener(this));
        return convertView;
    }
}
