/*
 * Caches one grid cell's title, thumbnail and badge views so a recycled cell skips view lookups.
 */
package com.sytanor.launcher;

import android.widget.ImageView;
import android.widget.TextView;

class WpItemHolder
{
    ImageView badge;
    ImageView icon;
    TextView title;
    final ChangeWallpaperWpFragment fragment;

    WpItemHolder(ChangeWallpaperWpFragment fragment)
    {
        this.fragment = fragment;
    }
}
