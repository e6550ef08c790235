package com.sytanor.launcher;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ChangeFolderSelectListener
  implements AdapterView.OnItemSelectedListener
{
  final ChangeFolderActivity activity;

  ChangeFolderSelectListener(ChangeFolderActivity paramChangeFolderActivity)
  {
    this.activity = paramChangeFolderActivity;
  }
  
  @Override
  public void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    Intent localIntent = new Intent();
    String str = "EXTRA_FOLDER_ICON";
    // The value is the drawable id as an int, as ChangeFolderIconClickListener sends it.
    localIntent.putExtra("EXTRA_FOLDERINFO", this.activity.getIntent().getLongExtra("EXTRA_FOLDERINFO", 0L));
    localIntent.putExtra(str, ((Integer)paramAdapterView.getItemAtPosition(paramInt)).intValue());
    // Returns RESULT_OK and closes on the first selection.
    this.activity.setResult(Activity.RESULT_OK, localIntent);
    this.activity.finish();
  }
  
  @Override
  public void onNothingSelected(AdapterView<?> paramAdapterView) {}
}
