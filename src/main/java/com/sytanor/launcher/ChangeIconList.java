package com.sytanor.launcher;

import android.content.pm.PackageManager;
import android.content.res.Resources;

import app.icon.resources.ThemeInfo;

import java.util.ArrayList;

/**
 * Theme list seeded with this app's own entry. If the lookup throws NameNotFoundException, the
 * list stays empty.
 */
class ChangeIconList
  extends ArrayList<ThemeInfo>
{
  ChangeIconList(ChangeIconActivity paramChangeIconActivity)
  {
    Resources localResources = paramChangeIconActivity.getResources();
    try
    {
      add(new ThemeInfo(paramChangeIconActivity.getPackageName()).setTitleValue(localResources.getString(R.string.change_activities_default)).setDefaultIconThumbnail(localResources.getDrawable(R.drawable.theme_iconset_thum)));
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException) {}
  }
}
