package com.sytanor.launcher;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ChangeFolderDefaultClickListener
  implements View.OnClickListener
{
  final ChangeFolderActivity activity;

  ChangeFolderDefaultClickListener(ChangeFolderActivity paramChangeFolderActivity)
  {
    this.activity = paramChangeFolderActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // Returns the activity's default folder icon. Here EXTRA_ICON_RESOURCE is an int rather than a
    // resource name, and EXTRA_DEFAULT_ICON marks the case.
    Intent localIntent = new Intent();
    int i = this.activity.folderIconRes;
    long l1 = this.activity.getIntent().getLongExtra("EXTRA_FOLDERINFO", 0L);
    localIntent.putExtra("EXTRA_FOLDERINFO", l1);
    String str1 = "EXTRA_FOLDER_ICON";
    localIntent.putExtra(str1, i);
    localIntent.putExtra("EXTRA_ICON_PACKAGE", this.activity.folderPackage);
    localIntent.putExtra("EXTRA_ICON_RESOURCE", this.activity.folderIconRes);
    localIntent.putExtra("EXTRA_DEFAULT_ICON", true);
    this.activity.setResult(Activity.RESULT_OK, localIntent);
    this.activity.finish();
  }
}
