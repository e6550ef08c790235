package com.sytanor.launcher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.icon.resources.ThemeInfo;

/**
 * List of icon themes, showing each theme's folder thumbnail and label.
 */
class ChangeFolderAppAdapter
  extends ArrayAdapter<ThemeInfo>
{
  final ChangeFolderActivity activity;
  private LayoutInflater inflater;
  private int layoutResId;
  
  public ChangeFolderAppAdapter(ChangeFolderActivity paramChangeFolderActivity, Context paramContext, int paramInt, ThemeInfo[] paramArrayOfThemeInfo)
  {
    super(paramContext,0, paramArrayOfThemeInfo);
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
      paramView = this.inflater.inflate(this.layoutResId, paramViewGroup, false);
      localViewHolder = new ViewHolder();
      localViewHolder.label = ((TextView)paramView.findViewById(R.id.icontitle));
      localViewHolder.icon = ((ImageView)paramView.findViewById(R.id.iconimage));
      paramView.setTag(localViewHolder);
    }
    else
    {
      localViewHolder = (ViewHolder)paramView.getTag();
    }
    ThemeInfo localThemeInfo = getItem(paramInt);
    localViewHolder.icon.setImageDrawable(localThemeInfo.getFolderIcon());
    localViewHolder.label.setText(localThemeInfo.getCaption());
    ((BubbleTextView)localViewHolder.label).clearBackground();
    // The background is set on every bind, since rows are reused.
    paramView.setBackgroundDrawable(HighlightDrawables.getHighlightDrawable(this.activity));
    return paramView;
  }
}
