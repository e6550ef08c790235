/*
 * Describes one static wallpaper, identified by package and resource name; ItemComparator reads
 * those two fields directly to sort. Each setter returns the item so entries are built in one
 * chain.
 */
package com.sytanor.launcher;

import android.graphics.drawable.Drawable;

class WpItem
{
    String name;
    String packageName;
    private String title;
    private Drawable icon;
    final ChangeWallpaperWpFragment fragment;

    WpItem(ChangeWallpaperWpFragment fragment)
    {
        this.fragment = fragment;
    }

    public Drawable getIcon()
    {
        return icon;
    }

    /**
     * Builds the id compared with the fragment's current wallpaper, e.g. package p and name
     * wallpaper_00 give "p:wallpaper_00". It is null when either part is missing, so such items
     * never show the in-use badge.
     */
    public String getKey()
    {
        if(name != null && packageName != null)
            return (new StringBuilder(String.valueOf(packageName))).append(":").append(name).toString();
        else
            return null;
    }

    public String getName()
    {
        return name;
    }

    public String getPackageName()
    {
        return packageName;
    }

    public String getTitle()
    {
        return title;
    }

    public WpItem setIcon(Drawable icon)
    {
        this.icon = icon;
        return this;
    }

    public WpItem setName(String name)
    {
        this.name = name;
        return this;
    }

    public WpItem setPackageName(String packageName)
    {
        this.packageName = packageName;
        return this;
    }

    public WpItem setTitle(String title)
    {
        this.title = title;
        return this;
    }
}
