/*
 * Handles a tap in one wallpaper row's grid. The recommend entry at position 0 opens the theme
 * chooser, any other item is applied as wallpaper, and either way the hosting activity then
 * finishes.
 */
package com.sytanor.launcher;

import android.view.View;
import android.widget.AdapterView;

import com.sytanor.launcher.nos.ActivityLauncher;

import java.util.List;

class WpRowClickListener
    implements AdapterView.OnItemClickListener
{
    final WpRowAdapter adapter;
    private final List items;

    WpRowClickListener(WpRowAdapter adapter, List items)
    {
        this.adapter = adapter;
        this.items = items;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        WpItem item;
        // Reads from the row's own list rather than the grid's adapter, so position indexes the
        // same items the grid was built from.
        item = (WpItem)items.get(position);
        // Position 0 whose title equals recommendTitle opens the theme chooser instead of
        // applying a wallpaper.
        if(position == 0 && adapter.fragment.recommendTitle != null && adapter.fragment.recommendTitle.equals(item.getTitle()))
            ActivityLauncher.openThemeChooser(adapter.fragment.getActivity());
        else
            ChangeWallpaperWpFragment.applyWallpaperItem(adapter.fragment, item);
        adapter.fragment.getActivity().finish();
    }
}
