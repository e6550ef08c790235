package com.sytanor.launcher;

import android.graphics.drawable.Drawable;

/**
 * One live wallpaper entry, built with chained setters. Every setter returns this, so calls can be
 * strung together as in LwpItemList.
 */
class LwpItem
{
    private String component;
    private Drawable icon;
    private String key;
    private boolean local;
    private Drawable selectedIcon;
    private String summary;
    private String title;
    final ChangeWallpaperLwpFragment fragment;

    LwpItem(ChangeWallpaperLwpFragment changewallpaperlwpfragment)
    {
        fragment = changewallpaperlwpfragment;
        // Entries count as not installed unless setLocal(true) is called, so the adapter badges
        // them and a click opens the download page.
        local = false;
    }

    public Drawable getIcon()
    {
        return icon;
    }

    public String getSummary()
    {
        return summary;
    }

    public String getTitle()
    {
        return title;
    }

    public boolean isLocal()
    {
        return local;
    }

    public LwpItem setComponent(String s)
    {
        component = s;
        return this;
    }

    public LwpItem setIcon(Drawable drawable)
    {
        icon = drawable;
        return this;
    }

    public LwpItem setKey(String s)
    {
        key = s;
        return this;
    }

    public LwpItem setLocal(boolean flag)
    {
        local = flag;
        return this;
    }

    public LwpItem setSelectedIcon(Drawable drawable)
    {
        selectedIcon = drawable;
        return this;
    }

    public LwpItem setSummary(String s)
    {
        summary = s;
        return this;
    }

    public LwpItem setTitle(String s)
    {
        title = s;
        return this;
    }
}
