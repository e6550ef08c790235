package com.sytanor.launcher;

import android.content.pm.PackageManager;
import android.content.res.Resources;

import app.icon.resources.ThemeInfo;

import java.util.ArrayList;

/**
 * Theme list seeded with this app's own entry. If the lookup throws NameNotFoundException, the
 * list stays empty.
 */
class ChangeFolderIconList
  extends ArrayList<ThemeInfo>
{
  ChangeFolderIconList(ChangeFolderActivity paramChangeFolderActivity)
  {
    Resources localResources = paramChangeFolderActivity.getResources();
    try
    {
      add(new ThemeInfo(paramChangeFolderActivity.getPackageName()).setTitleValue(localResources.getString(R.string.change_activities_default)).setDefaultFolderThumbnail(localResources.getDrawable(R.drawable.theme_folderset_thum)));
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException) {}
  }
}
