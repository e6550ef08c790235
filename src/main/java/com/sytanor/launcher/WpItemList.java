/*
 * Builds the static wallpaper list, one default entry named wallpaper_00 from this app's own
 * package, and stores the recommend title on the fragment for WpRowClickListener to match.
 */
package com.sytanor.launcher;

import android.content.res.Resources;

import java.util.ArrayList;

class WpItemList extends ArrayList
{
    final ChangeWallpaperWpFragment fragment;

    WpItemList(ChangeWallpaperWpFragment fragment)
    {
        super();
        this.fragment = fragment;
        Resources resources = fragment.getResources();
        fragment.recommendTitle = resources.getString(R.string.change_activities_recommend);
        add((new WpItem(fragment)).setName("wallpaper_00").setPackageName(fragment.getActivity().getPackageName()).setTitle(resources.getString(R.string.change_activities_default)).setIcon(resources.getDrawable(R.drawable.wallpaper_00_thum)));
    }
}
