/*
 * Builds the fixed list of live wallpaper entries: first the recommend entry, which is always
 * local, then the single coaster wallpaper.
 */
package com.sytanor.launcher;

import android.content.res.Resources;

import java.util.ArrayList;

class LwpItemList extends ArrayList
{
    final ChangeWallpaperLwpFragment fragment;

    LwpItemList(ChangeWallpaperLwpFragment fragment, boolean local)
    {
        super();
        this.fragment = fragment;
        Resources resources = fragment.getResources();
        // Stored on the fragment because the click listener matches position 0 against this title
        // to open the store page instead of a wallpaper.
        fragment.recommendTitle = resources.getString(R.string.change_activities_recommend);
        add((new LwpItem(fragment)).setTitle(fragment.recommendTitle).setLocal(true).setIcon(resources.getDrawable(R.drawable.icon_add)));
        // Whether this entry counts as installed comes from the caller's local flag.
        add((new LwpItem(fragment)).setComponent("com.sytanor.coaster_my/com.sytanor.coaster01.mainService").setTitle("coaster").setLocal(local).setKey(resources.getString(R.string.theme_livewallpaper_default_package)).setSummary(resources.getString(R.string.theme_livewallpaper_download_page)).setIcon(resources.getDrawable(R.drawable.lwp_thum)).setSelectedIcon(resources.getDrawable(R.drawable.lwp_small)));
    }
}
