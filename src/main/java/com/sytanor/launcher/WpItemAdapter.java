package com.sytanor.launcher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Fills one grid cell per WpItem and reuses each cell's holder from the view tag.
 */
class WpItemAdapter extends ArrayAdapter
{
    final ChangeWallpaperWpFragment fragment;
    private LayoutInflater inflater;
    private int layoutId;

    public WpItemAdapter(ChangeWallpaperWpFragment changewallpaperwpfragment, Context context, int i, WpItem awpitem[])
    {
        super(context, 0, awpitem);
        fragment = changewallpaperwpfragment;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutId = i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        WpItemHolder wpitemholder;
        WpItem wpitem;
        String s;
        if(view == null)
        {
            view = inflater.inflate(layoutId, viewgroup, false);
            wpitemholder = new WpItemHolder(fragment);
            wpitemholder.title = (TextView)view.findViewById(R.id.wallpapertitle);
            wpitemholder.icon = (ImageView)view.findViewById(R.id.thumbnailImage);
            wpitemholder.badge = (ImageView)view.findViewById(R.id.wallparpefocusimage);
            view.setTag(wpitemholder);
        } else
        {
            wpitemholder = (WpItemHolder)view.getTag();
        }
        // selectedIndex counts binds of position 0. The icon is centered only on the first bind,
        // while the count is still 0.
        if(i == 0)
        {
            if(fragment.selectedIndex == 0)
                wpitemholder.icon.setScaleType(ImageView.ScaleType.CENTER);
            fragment.selectedIndex = 1 + fragment.selectedIndex;
        }
        wpitem = (WpItem)getItem(i);
        wpitemholder.title.setText(wpitem.getTitle());
        // getKey returns null unless both name and package are set, so such items never get the
        // badge.
        s = wpitem.getKey();
        // mark the wallpaper that is currently in use, and clear the mark a recycled cell had
        if(s != null && s.equals(fragment.getCurrentWallpaper()) && !LauncherPreferences.isShowBgWallpaperLayer(fragment.getActivity()))
            wpitemholder.badge.setImageResource(R.drawable.theme_forcus);
        else
            wpitemholder.badge.setImageDrawable(null);
        // The icon is set on every bind, so a recycled cell never keeps the previous item's icon.
        wpitemholder.icon.setImageDrawable(wpitem.getIcon());
        return view;
    }
}
