/*
 * Caches one grid cell's title, thumbnail and badge views so a recycled cell skips view lookups.
 */
package com.sytanor.launcher;

import android.widget.ImageView;
import android.widget.TextView;

class LwpItemHolder
{
    ImageView badge;
    ImageView icon;
    TextView title;
    final ChangeWallpaperLwpFragment fragment;

    LwpItemHolder(ChangeWallpaperLwpFragment fragment)
    {
        this.fragment = fragment;
    }
}
