/*
 * Treats a selection in an adapter view as a final choice: the selected drawable id and the folder
 * id from the launching intent become the result, and the activity finishes.
 */
package com.sytanor.launcher;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ChangeFolderSelectListener
  implements AdapterView.OnItemSelectedListener
{
  final ChangeFolderActivity activity;

  ChangeFolderSelectListener(ChangeFolderActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    Intent data = new Intent();
    // The value is the drawable id as an int, as ChangeFolderIconClickListener sends it.
    data.putExtra("EXTRA_FOLDERINFO", this.activity.getIntent().getLongExtra("EXTRA_FOLDERINFO", 0L));
    data.putExtra("EXTRA_FOLDER_ICON", ((Integer)parent.getItemAtPosition(position)).intValue());
    this.activity.setResult(Activity.RESULT_OK, data);
    this.activity.finish();
  }
  
  /**
   * Clearing the selection leaves the activity open, with no result set.
   */
  @Override
  public void onNothingSelected(AdapterView<?> parent) {}
}
