package com.sytanor.launcher;

import android.view.View;

import com.sytanor.launcher.nos.ActivityLauncher;

class ChangeIconCancelListener
  implements View.OnClickListener
{
  final ChangeIconActivity activity;

  ChangeIconCancelListener(ChangeIconActivity paramChangeIconActivity)
  {
    this.activity = paramChangeIconActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // Opens the store, then closes without setting a result.
    ActivityLauncher.openStore(this.activity);
    this.activity.finish();
  }
}
