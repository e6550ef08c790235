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
      add(new ThemeInfo(paramChangeFolderActivity.getPackageName()).setTitleValue(localResources.getString(2131165352)).setDefaultFolderThumbnail(localResources.getDrawable(2130837827)));
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException) {}
  }
}
