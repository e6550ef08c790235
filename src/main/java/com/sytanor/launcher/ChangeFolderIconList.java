package com.sytanor.launcher;

import android.content.pm.PackageManager;
import android.content.res.Resources;

import app.icon.resources.ThemeInfo;

import java.util.ArrayList;

/**
 * A theme list that starts with one entry for this app itself, titled with the default string and
 * shown with the bundled folder thumbnail.
 */
class ChangeFolderIconList
  extends ArrayList<ThemeInfo>
{
  ChangeFolderIconList(ChangeFolderActivity activity)
  {
    Resources resources = activity.getResources();
    // If the ThemeInfo constructor throws NameNotFoundException, the list stays empty.
    try
    {
      add(new ThemeInfo(activity.getPackageName()).setTitleValue(resources.getString(R.string.change_activities_default)).setDefaultFolderThumbnail(resources.getDrawable(R.drawable.theme_folderset_thum)));
    }
    catch (PackageManager.NameNotFoundException e) {}
  }
}
