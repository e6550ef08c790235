package com.sytanor.launcher;

import android.view.View;
import android.widget.AdapterView;

import com.sytanor.launcher.nos.ActivityLauncher;

class LwpRowClickListener
    implements AdapterView.OnItemClickListener
{
    final LwpRowAdapter adapter;

    LwpRowClickListener(LwpRowAdapter adapter)
    {
        this.adapter = adapter;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // The clicked item goes into the fragment's static field before any branch runs.
        ChangeWallpaperLwpFragment.currentWallpaper = (LwpItem)parent.getItemAtPosition(position);
        // Position 0 whose title equals recommendTitle is the first entry from LwpItemList. It
        // opens the store page instead of a wallpaper.
        if(position == 0 && adapter.fragment.recommendTitle != null & adapter.fragment.recommendTitle.equals(ChangeWallpaperLwpFragment.currentWallpaper.getTitle()))
        {
            ActivityLauncher.openStorePage(adapter.fragment.getActivity(), ActivityLauncher.TYPE_WALLPAPER);
            adapter.fragment.getActivity().finish();
        } else
        {
            // installed wallpapers are launched, the others are downloaded
            if(ChangeWallpaperLwpFragment.currentWallpaper.isLocal())
                ChangeWallpaperLwpFragment.openLiveWallpaperPicker(adapter.fragment, ChangeWallpaperLwpFragment.currentWallpaper.getTitle());
            else
                adapter.fragment.openDownloadPage(ChangeWallpaperLwpFragment.currentWallpaper);
            // Every branch finishes the activity after acting.
            adapter.fragment.getActivity().finish();
        }
    }
}
