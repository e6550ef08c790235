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
  
  ChangeIconItemClickListener(ChangeIconActivity paramChangeIconActivity, ArrayList<ThemeInfo> paramArrayList)
  {
    this.activity = paramChangeIconActivity;
    this.items = paramArrayList;
  }
  
  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The position indexes items directly, so items must be in the same order as the adapter's
    // rows.
    ChangeIconActivity.openEditPage(this.activity, this.items.get(paramInt));
  }
}
