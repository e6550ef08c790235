/*
 * Returns the activity's default folder icon as its result and closes it. The folder id from the
 * launching intent comes back with the icon package, the icon resource and a default flag of true.
 */
package com.sytanor.launcher;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ChangeFolderDefaultClickListener
  implements View.OnClickListener
{
  final ChangeFolderActivity activity;

  ChangeFolderDefaultClickListener(ChangeFolderActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    Intent data = new Intent();
    // The folder id falls back to 0 when the launching intent carries none.
    data.putExtra("EXTRA_FOLDERINFO", this.activity.getIntent().getLongExtra("EXTRA_FOLDERINFO", 0L));
    data.putExtra("EXTRA_FOLDER_ICON", this.activity.folderIconRes);
    data.putExtra("EXTRA_ICON_PACKAGE", this.activity.folderPackage);
    data.putExtra("EXTRA_ICON_RESOURCE", this.activity.folderIconRes);
    data.putExtra("EXTRA_DEFAULT_ICON", true);
    this.activity.setResult(Activity.RESULT_OK, data);
    this.activity.finish();
  }
}
