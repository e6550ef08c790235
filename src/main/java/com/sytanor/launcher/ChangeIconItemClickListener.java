/*
 * Opens the icon edit page for the theme at the tapped position. Position indexes the items list,
 * so that list must match the adapter's row order.
 */
package com.sytanor.launcher;

import android.view.View;
import android.widget.AdapterView;

import app.icon.resources.ThemeInfo;

import java.util.ArrayList;

class ChangeIconItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ChangeIconActivity activity;
  private final ArrayList<ThemeInfo> items;
  
  ChangeIconItemClickListener(ChangeIconActivity activity, ArrayList<ThemeInfo> items)
  {
    this.activity = activity;
    this.items = items;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    ChangeIconActivity.openEditPage(this.activity, this.items.get(position));
  }
}
