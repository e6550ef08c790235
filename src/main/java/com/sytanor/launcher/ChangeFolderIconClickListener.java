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
  private final ThemeInfo folderInfo;
  private final List<Integer> resourceIds;
  
  ChangeFolderIconClickListener(ChangeFolderActivity paramChangeFolderActivity, ThemeInfo paramThemeInfo, List<Integer> paramList)
  {
    this.activity = paramChangeFolderActivity;
    this.folderInfo = paramThemeInfo;
    this.resourceIds = paramList;
  }
  
  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    Intent localIntent = new Intent();
    // The adapter item is the drawable id; resourceIds.get(paramInt) must refer to the same entry.
    int i = ((Integer)paramAdapterView.getItemAtPosition(paramInt)).intValue();
    // The folder id is passed back unchanged, or 0 if it was not supplied.
    long l1 = this.activity.getIntent().getLongExtra("EXTRA_FOLDERINFO", 0L);
    localIntent.putExtra("EXTRA_FOLDERINFO", l1);
    localIntent.putExtra("EXTRA_FOLDER_ICON", i);
    String str2 = this.folderInfo.getPackageName();
    String str3 = "";
    try
    {
      PackageManager localPackageManager = this.activity.getPackageManager();
      // If the package is not found, the resource name stays empty but the result is still
      // returned.
      str3 = localPackageManager.getResourcesForApplication(str2).getResourceName(this.resourceIds.get(paramInt).intValue());
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException) {}
    localIntent.putExtra("EXTRA_ICON_PACKAGE", str2);
    localIntent.putExtra("EXTRA_ICON_RESOURCE", str3);
    this.activity.setResult(Activity.RESULT_OK, localIntent);
    this.activity.finish();
  }
}
