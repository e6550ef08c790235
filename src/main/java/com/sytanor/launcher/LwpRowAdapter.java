package com.sytanor.launcher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import java.util.List;

/**
 * Each row holds a list of LwpItems and shows them in its own GridView.
 */
class LwpRowAdapter extends ArrayAdapter
{
    final ChangeWallpaperLwpFragment fragment;
    private LayoutInflater inflater;
    private int layoutId;

    public LwpRowAdapter(ChangeWallpaperLwpFragment changewallpaperlwpfragment, Context context, int i, List alist[])
    {
        // Resource 0 is unused because getView inflates layoutId directly.
        super(context, 0, alist);
        fragment = changewallpaperlwpfragment;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutId = i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        LwpGridHolder lwpgridholder;
        if(view == null)
        {
            view = inflater.inflate(layoutId, viewgroup, false);
            lwpgridholder = new LwpGridHolder(fragment);
            lwpgridholder.grid = (GridView)view.findViewById(R.id.gridview);
            view.setTag(lwpgridholder);
        } else
        {
            lwpgridholder = (LwpGridHolder)view.getTag();
        }
        List list = (List)getItem(i);
        // A new item adapter and listener are built on every bind, so a recycled row always shows
        // its current list.
        lwpgridholder.grid.setAdapter(new LwpItemAdapter(fragment, fragment.getActivity(), R.layout.change_theme_install_item, (LwpItem[])list.toArray(new LwpItem[0])));
        lwpgridholder.grid.setOnItemClickListener(new LwpRowClickListener(this));
        return view;
    }
}
