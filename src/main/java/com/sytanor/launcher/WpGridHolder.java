/*
 * Caches a row view's GridView so a recycled row skips lookup.
 */
package com.sytanor.launcher;

import android.widget.GridView;

class WpGridHolder
{
    GridView grid;
    final ChangeWallpaperWpFragment fragment;

    WpGridHolder(ChangeWallpaperWpFragment fragment)
    {
        this.fragment = fragment;
    }
}
