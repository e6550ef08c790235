package com.sytanor.launcher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Fills one grid cell per LwpItem. Each new cell's views are cached in a holder kept in the view
 * tag, so recycled cells skip findViewById.
 */
class LwpItemAdapter extends ArrayAdapter
{
    final ChangeWallpaperLwpFragment fragment;
    private LayoutInflater inflater;
    private int layoutId;

    public LwpItemAdapter(ChangeWallpaperLwpFragment changewallpaperlwpfragment, Context context, int i, LwpItem alwpitem[])
    {
        // Resource 0 is passed because getView always inflates layoutId itself and never uses
        // ArrayAdapter's own inflation.
        super(context, 0, alwpitem);
        fragment = changewallpaperlwpfragment;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutId = i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        LwpItemHolder lwpitemholder;
        String s;
        if(view == null)
        {
            view = inflater.inflate(layoutId, viewgroup, false);
            lwpitemholder = new LwpItemHolder(fragment);
            lwpitemholder.title = (TextView)view.findViewById(R.id.themeName);
            lwpitemholder.icon = (ImageView)view.findViewById(R.id.thumbnailImage);
            lwpitemholder.badge = (ImageView)view.findViewById(R.id.themefocusImage);
            view.setTag(lwpitemholder);
        } else
        {
            lwpitemholder = (LwpItemHolder)view.getTag();
        }
        LwpItem lwpitem = (LwpItem)getItem(i);
        s = lwpitem.getTitle();
        lwpitemholder.title.setText(s);
        // Every bind of position 0 increments selectedIndex, so the value 1 is seen only on the
        // first such bind after it starts from 0.
        if(i == 0)
        {
            fragment.selectedIndex = 1 + fragment.selectedIndex;
        }
        // only the first view built for the first item gets centered
        if(i == 0 && fragment.selectedIndex == 1)
            lwpitemholder.icon.setScaleType(ImageView.ScaleType.CENTER);
        // badge items that are not installed, and clear the badge a recycled cell had
        if(!lwpitem.isLocal() && (i != 0 || fragment.selectedIndex != 1))
            lwpitemholder.badge.setImageResource(R.drawable.lwp_forcus);
        else
            lwpitemholder.badge.setImageDrawable(null);
        // The icon is set on every bind, so a recycled cell never keeps the previous item's icon.
        lwpitemholder.icon.setImageDrawable(lwpitem.getIcon());
        return view;
    }
}
