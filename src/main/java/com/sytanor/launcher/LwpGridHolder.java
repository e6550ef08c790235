/*
 * Caches a row view's GridView so a recycled row skips the lookup.
 */
package com.sytanor.launcher;

import android.widget.GridView;

class LwpGridHolder
{
    GridView grid;
    final ChangeWallpaperLwpFragment fragment;

    LwpGridHolder(ChangeWallpaperLwpFragment fragment)
    {
        this.fragment = fragment;
    }
}
