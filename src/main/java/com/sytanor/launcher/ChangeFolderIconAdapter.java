/*
 * Shows an array of drawable ids as icons loaded from another package's resources, caching each
 * row's ImageView in a ViewHolder on its tag.
 */
package com.sytanor.launcher;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

class ChangeFolderIconAdapter
  extends ArrayAdapter<Integer>
{
  final ChangeFolderActivity activity;
  private LayoutInflater inflater;
  private int layoutResId;
  /**
   * Null until setResourcePackage succeeds, and getView dereferences it, so setResourcePackage
   * must be called before the adapter binds any row.
   */
  Resources resources;
  
  public ChangeFolderIconAdapter(ChangeFolderActivity activity, Context context, int layoutResId, Integer[] iconIds)
  {
    super(context,0, iconIds);
    this.activity = activity;
    this.inflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    this.layoutResId = layoutResId;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ViewHolder holder;
    if (convertView == null)
    {
      convertView = this.inflater.inflate(this.layoutResId, parent, false);
      holder = new ViewHolder();
      holder.icon = ((ImageView)convertView.findViewById(R.id.iconimage));
      convertView.setTag(holder);
    }
    else
    {
      holder = (ViewHolder)convertView.getTag();
    }
    // Each id is looked up in the chosen package's Resources, not this app's, so the ids must
    // belong to that package.
    holder.icon.setImageDrawable(this.resources.getDrawable(getItem(position).intValue()));
    convertView.setBackgroundDrawable(HighlightDrawables.getHighlightDrawable(this.activity));
    return convertView;
  }
  
  public void setResourcePackage(String packageName)
    throws PackageManager.NameNotFoundException
  {
    // Throws NameNotFoundException when the package is not installed; the previous Resources,
    // possibly null, stay in place.
    this.resources = this.activity.getPackageManager().getResourcesForApplication(packageName);
  }
}
