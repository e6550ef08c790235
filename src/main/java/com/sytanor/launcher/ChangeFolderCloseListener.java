/*
 * On a click, opens the store through ActivityLauncher and finishes the change-folder activity; no
 * result is set before it closes.
 */
package com.sytanor.launcher;

import android.view.View;

import com.sytanor.launcher.nos.ActivityLauncher;

class ChangeFolderCloseListener
  implements View.OnClickListener
{
  final ChangeFolderActivity activity;

  ChangeFolderCloseListener(ChangeFolderActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    ActivityLauncher.openStore(this.activity);
    this.activity.finish();
  }
}
