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
      add(new ThemeInfo(paramChangeIconActivity.getPackageName()).setTitleValue(localResources.getString(2131165352)).setDefaultIconThumbnail(localResources.getDrawable(2130837829)));
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException) {}
  }
}
