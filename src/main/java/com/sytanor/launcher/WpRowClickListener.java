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

    WpRowClickListener(WpRowAdapter wprowadapter, List list)
    {
        adapter = wprowadapter;
        items = list;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        WpItem wpitem;
        // The grid position indexes the same list the grid adapter was built from.
        wpitem = (WpItem)items.get(i);
        // Position 0 whose title equals recommendTitle opens the theme chooser instead of
        // applying a wallpaper.
        if(i == 0 && adapter.fragment.recommendTitle != null && adapter.fragment.recommendTitle.equals(wpitem.getTitle()))
            ActivityLauncher.openThemeChooser(adapter.fragment.getActivity());
        else
            ChangeWallpaperWpFragment.applyWallpaperItem(adapter.fragment, wpitem);
        // Both branches finish the activity afterwards.
        adapter.fragment.getActivity().finish();
    }
}
