package com.sytanor.launcher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import java.util.List;

/**
 * Each row holds a list of WpItems and shows them in its own GridView.
 */
class WpRowAdapter extends ArrayAdapter
{
    final ChangeWallpaperWpFragment fragment;
    private LayoutInflater inflater;
    private int layoutId;

    public WpRowAdapter(ChangeWallpaperWpFragment changewallpaperwpfragment, Context context, int i, List alist[])
    {
        super(context, 0, alist);
        fragment = changewallpaperwpfragment;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutId = i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        WpGridHolder wpgridholder;
        if(view == null)
        {
            view = inflater.inflate(layoutId, viewgroup, false);
            wpgridholder = new WpGridHolder(fragment);
            wpgridholder.grid = (GridView)view.findViewById(R.id.gridview);
            view.setTag(wpgridholder);
        } else
        {
            wpgridholder = (WpGridHolder)view.getTag();
        }
        List list = (List)getItem(i);
        // A new item adapter is built on every bind, so a recycled row always shows its current
        // list.
        wpgridholder.grid.setAdapter(new WpItemAdapter(fragment, fragment.getActivity(), R.layout.change_wallpaper_gridview_item, (WpItem[])list.toArray(new WpItem[0])));
        // The listener gets the row's list directly and looks items up by click position, in the
        // same order as the grid's adapter.
        wpgridholder.grid.setOnItemClickListener(new WpRowClickListener(this, list));
        return view;
    }
}
