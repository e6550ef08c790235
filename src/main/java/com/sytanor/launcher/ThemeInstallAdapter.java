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
 * Adapter for one grid of themes. Each cell shows a label and an icon, plus a badge when the
 * package matches fragment.getThemeKey().
 */
class ThemeInstallAdapter extends ArrayAdapter {
	
	final ChangeThemeInstallFragment fragment;
	
	 private LayoutInflater inflater;
	 
	 private int layoutResId;
	 
	 public ThemeInstallAdapter(ChangeThemeInstallFragment fragment, Context context, int layoutResourceId, ThemeInfo[] objects)
	{
		 super(context, 0 , objects);
		 
		 this.fragment = fragment;
		 
		 inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         
		 layoutResId = layoutResourceId;
	 }
	 
	 @Override
	 public View getView(int position, View convertView, ViewGroup parent) {
		 
		 View row = convertView;
		 ThemeInstallViewHolder holder = null;
		 
		 if(row == null)
         {
			 row = inflater.inflate(layoutResId, parent, false);
			 
			 holder =  new ThemeInstallViewHolder(fragment);
			 
			 holder.title = (TextView) row.findViewById(R.id.txtTheme);
			 holder.icon = (ImageView) row.findViewById(R.id.imgTheme);
			 holder.badge = (ImageView) row.findViewById(R.id.selected_badge);
			 row.setTag(holder);
	       
         }
		 else
         {
             holder = (ThemeInstallViewHolder) row.getTag();

         }

		 // Every bind of position 0 increments firstItemBinds. The icon is centered only while
		 // firstItemBinds is still 0, that is, on the first such bind.
		 if (position == 0)
		 {
			 if(fragment.firstItemBinds == 0)
				 	holder.icon.setScaleType(ImageView.ScaleType.CENTER);
			 
			 fragment.firstItemBinds++;
		 }
		 
		ThemeInfo item = (ThemeInfo) getItem(position);
        
		holder.title.setText(item.getCaption());
		
		String themeKey = item.getPackageName();
		// Entries with a null package name, such as the built-in default, never get the badge. A
		// recycled cell loses the badge it had first.
		holder.badge.setImageDrawable(null);
		if (themeKey != null)
		{
			if (themeKey.equals(fragment.getThemeKey()))
				holder.badge.setImageResource(R.drawable.selected_badge);
		}
		
		holder.icon.setImageDrawable(item.getBaseIcon() != null ? item.getBaseIcon() : item.getDefaultIcon());

        return row;
	 }
	 
}
