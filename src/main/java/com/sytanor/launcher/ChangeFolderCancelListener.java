package com.sytanor.launcher;

import android.view.View;

import com.sytanor.launcher.nos.ActivityLauncher;

class ChangeFolderCancelListener
  implements View.OnClickListener
{
  final ChangeFolderActivity activity;

  ChangeFolderCancelListener(ChangeFolderActivity paramChangeFolderActivity)
  {
    this.activity = paramChangeFolderActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // Opens the store, then closes without setting a result.
    ActivityLauncher.openStore(this.activity);
    this.activity.finish();
  }
}
