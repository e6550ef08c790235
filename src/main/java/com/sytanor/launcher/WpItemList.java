package com.sytanor.launcher;

import android.content.res.Resources;

import java.util.ArrayList;

/**
 * Fixed still-wallpaper entries. The single entry is a resource of this app, so its key is this
 * package name, a colon and "wallpaper_00".
 */
class WpItemList extends ArrayList
{
    final ChangeWallpaperWpFragment fragment;

    WpItemList(ChangeWallpaperWpFragment changewallpaperwpfragment)
    {
        super();
        fragment = changewallpaperwpfragment;
        Resources resources = changewallpaperwpfragment.getResources();
        // WpRowClickListener reads this to decide whether position 0 opens the theme chooser.
        changewallpaperwpfragment.selectedWallpaper = resources.getString(2131165351);
        add((new WpItem(changewallpaperwpfragment)).setName("wallpaper_00").setPackageName(changewallpaperwpfragment.getActivity().getPackageName()).setTitle(resources.getString(2131165352)).setIcon(resources.getDrawable(2130837887)));
    }
}
