/*
 * Turns a tap on an icon into the activity's result. The folder id, the tapped drawable id, the
 * theme's package and that drawable's full resource name are returned, then the activity finishes.
 */
package com.sytanor.launcher;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;

import app.icon.resources.ThemeInfo;

import java.util.List;

class ChangeFolderIconClickListener
  implements AdapterView.OnItemClickListener
{
  final ChangeFolderActivity activity;
  private final ThemeInfo theme;
  private final List<Integer> resourceIds;
  
  ChangeFolderIconClickListener(ChangeFolderActivity activity, ThemeInfo theme, List<Integer> resourceIds)
  {
    this.activity = activity;
    this.theme = theme;
    this.resourceIds = resourceIds;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    Intent data = new Intent();
    // The adapter item is the drawable id; resourceIds.get(position) must refer to the same entry.
    int iconId = ((Integer)parent.getItemAtPosition(position)).intValue();
    long folderId = this.activity.getIntent().getLongExtra("EXTRA_FOLDERINFO", 0L);
    data.putExtra("EXTRA_FOLDERINFO", folderId);
    data.putExtra("EXTRA_FOLDER_ICON", iconId);
    String packageName = this.theme.getPackageName();
    // Stays empty if the theme package cannot be found; the result is still sent, with an empty
    // resource name.
    String resourceName = "";
    try
    {
      PackageManager packageManager = this.activity.getPackageManager();
      // getResourceName gives the fully qualified package:type/entry name for the id, looked up in
      // the theme package's own resources.
      resourceName = packageManager.getResourcesForApplication(packageName).getResourceName(this.resourceIds.get(position).intValue());
    }
    catch (PackageManager.NameNotFoundException e) {}
    data.putExtra("EXTRA_ICON_PACKAGE", packageName);
    data.putExtra("EXTRA_ICON_RESOURCE", resourceName);
    this.activity.setResult(Activity.RESULT_OK, data);
    this.activity.finish();
  }
}
