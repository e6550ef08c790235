package com.sytanor.launcher;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

/**
 * Grid of drawable ids that are resolved against another package's resources.
 */
class ChangeFolderIconAdapter
  extends ArrayAdapter<Integer>
{
  final ChangeFolderActivity activity;
  private LayoutInflater inflater;
  private int layoutResId;
  /**
   * Null until setResourcePackage succeeds. getView throws if the adapter is shown before that.
   */
  Resources resources;
  
  public ChangeFolderIconAdapter(ChangeFolderActivity paramChangeFolderActivity, Context paramContext, int paramInt, Integer[] paramArrayOfInteger)
  {
    // 0 is passed because getView inflates layoutResId itself.
    super(paramContext,0, paramArrayOfInteger);
    this.activity = paramChangeFolderActivity;
    this.inflater = ((LayoutInflater)paramContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    this.layoutResId = paramInt;
  }
  
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ViewHolder localViewHolder;
    if (paramView == null)
    {
      // attachToRoot is false; the AdapterView adds the row itself.
      paramView = this.inflater.inflate(this.layoutResId, paramViewGroup, false);
      localViewHolder = new ViewHolder();
      localViewHolder.icon = ((ImageView)paramView.findViewById(R.id.iconimage));
      // The holder is cached in the tag so reused rows skip findViewById. convertView must come
      // from this adapter.
      paramView.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (ViewHolder)paramView.getTag();
    }
    localViewHolder.icon.setImageDrawable(this.resources.getDrawable(getItem(paramInt).intValue()));
    paramView.setBackgroundDrawable(HighlightDrawables.getHighlightDrawable(this.activity));
    return paramView;
  }
  
  public void setResourcePackage(String paramString)
    throws PackageManager.NameNotFoundException
  {
    this.resources = this.activity.getPackageManager().getResourcesForApplication(paramString);
  }
}
