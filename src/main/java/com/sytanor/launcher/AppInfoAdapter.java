/*
 * Fills the icon picker's list of themes. Each row shows a ThemeInfo's thumbnail icon and caption,
 * and keeps an IconViewHolder in its tag so a recycled row skips the findViewById lookups.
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

public class AppInfoAdapter extends ArrayAdapter {
	
	final ChangeIconActivity activity;
	
	 private LayoutInflater inflater;
	 
	 private int layoutResId;
	 
	 public AppInfoAdapter(ChangeIconActivity activity, Context context, int layoutResourceId, ThemeInfo[] objects)
	{
		 // Resource id 0 goes to the superclass because getView inflates layoutResId itself and
		 // never relies on ArrayAdapter's own view creation.
		 super(context, 0 , objects);
		 
		 this.activity = activity;
		 
		 inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         
		 layoutResId = layoutResourceId;
	 }
	 
	 @Override
	 public View getView(int position, View convertView, ViewGroup parent) {
		 
		 View row = convertView;
		 IconViewHolder holder = null;
		 
		 if(row == null)
         {
			 // attachToRoot is false: the list attaches the returned row itself.
			 row = inflater.inflate(layoutResId, parent, false);
			 
			 holder =  new IconViewHolder(activity);
			 
			 holder.title = (TextView) row.findViewById(R.id.txtApp);
			 holder.icon = (ImageView) row.findViewById(R.id.imgApp);
			 row.setTag(holder);
	       
         }
		 else
         {
             holder = (IconViewHolder) row.getTag();

         }
		 
		ThemeInfo item = (ThemeInfo) getItem(position);
        
        holder.icon.setImageDrawable(item.getThumbnailIcon());
        holder.title.setText(item.getCaption());
        ((BubbleTextView) holder.title).clearBackground();
        
        // The highlight background is set on every bind, for new and recycled rows alike.
        row.setBackgroundDrawable(HighlightDrawables.getHighlightDrawable(activity));
        
        return row;
	 }
	 
}
