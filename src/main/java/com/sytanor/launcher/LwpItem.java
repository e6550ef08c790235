/*
 * Describes one live wallpaper entry for the chooser grid. Each setter returns the item itself, so
 * an entry is built in one chained expression, as LwpItemList does. An entry starts as not local
 * until setLocal says otherwise.
 */
package com.sytanor.launcher;

import android.graphics.drawable.Drawable;

class LwpItem
{
    private String component;
    private Drawable icon;
    private String key;
    /**
     * True when the wallpaper counts as installed. A click on a local entry opens the live
     * wallpaper picker, on any other the download page, and the grid badges the non-local ones.
     */
    private boolean local;
    private Drawable selectedIcon;
    private String summary;
    private String title;
    final ChangeWallpaperLwpFragment fragment;

    LwpItem(ChangeWallpaperLwpFragment fragment)
    {
        this.fragment = fragment;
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

    public LwpItem setComponent(String component)
    {
        this.component = component;
        return this;
    }

    public LwpItem setIcon(Drawable icon)
    {
        this.icon = icon;
        return this;
    }

    public LwpItem setKey(String key)
    {
        this.key = key;
        return this;
    }

    public LwpItem setLocal(boolean local)
    {
        this.local = local;
        return this;
    }

    public LwpItem setSelectedIcon(Drawable selectedIcon)
    {
        this.selectedIcon = selectedIcon;
        return this;
    }

    public LwpItem setSummary(String summary)
    {
        this.summary = summary;
        return this;
    }

    public LwpItem setTitle(String title)
    {
        this.title = title;
        return this;
    }
}
