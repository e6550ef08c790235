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
  
  ChangeFolderItemClickListener(ChangeFolderActivity paramChangeFolderActivity, ArrayList<ThemeInfo> paramArrayList)
  {
    this.activity = paramChangeFolderActivity;
    this.items = paramArrayList;
  }
  
  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The position indexes items directly, so items must be in the same order as the adapter's
    // rows.
    ChangeFolderActivity.openEditPage(this.activity, this.items.get(paramInt));
  }
}
