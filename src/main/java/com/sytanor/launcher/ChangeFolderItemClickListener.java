/*
 * Opens the edit page for the theme at the tapped position. Position indexes the items list, so
 * that list must be in the same order as the adapter's rows.
 */
package com.sytanor.launcher;

import android.view.View;
import android.widget.AdapterView;

import app.icon.resources.ThemeInfo;

import java.util.ArrayList;

class ChangeFolderItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ChangeFolderActivity activity;
  private final ArrayList<ThemeInfo> items;
  
  ChangeFolderItemClickListener(ChangeFolderActivity activity, ArrayList<ThemeInfo> items)
  {
    this.activity = activity;
    this.items = items;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    ChangeFolderActivity.openEditPage(this.activity, this.items.get(position));
  }
}
