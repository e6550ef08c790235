/*
 * Shows each theme as a row with its folder icon and caption, inflating the given layout and
 * caching the row's views in a ViewHolder on its tag, so recycled rows skip the view lookups.
 */
package com.sytanor.launcher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.icon.resources.ThemeInfo;

class ChangeFolderAppAdapter
  extends ArrayAdapter<ThemeInfo>
{
  final ChangeFolderActivity activity;
  private LayoutInflater inflater;
  private int layoutResId;
  
  public ChangeFolderAppAdapter(ChangeFolderActivity activity, Context context, int layoutResId, ThemeInfo[] themes)
  {
    // Resource 0 is passed because getView inflates layoutResId itself and never uses the base
    // adapter's own view creation.
    super(context,0, themes);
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
      holder.label = ((TextView)convertView.findViewById(R.id.icontitle));
      holder.icon = ((ImageView)convertView.findViewById(R.id.iconimage));
      convertView.setTag(holder);
    }
    else
    {
      holder = (ViewHolder)convertView.getTag();
    }
    ThemeInfo theme = getItem(position);
    holder.icon.setImageDrawable(theme.getFolderIcon());
    holder.label.setText(theme.getCaption());
    ((BubbleTextView)holder.label).clearBackground();
    convertView.setBackgroundDrawable(HighlightDrawables.getHighlightDrawable(this.activity));
    return convertView;
  }
}
