/*
 * Outer adapter for the install tab. Each item is a List of ThemeInfo, and each row is a GridView
 * that gets a fresh ThemeInstallAdapter over that list plus a ThemeInstallItemClickListener. The
 * row holder keeps only the grid, so a recycled row is rebound by replacing the grid's adapter and
 * listener.
 */
package com.sytanor.launcher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import app.icon.resources.ThemeInfo;

import java.util.List;

class ThemeInstallRowAdapter extends ArrayAdapter {
	
	final ChangeThemeInstallFragment fragment;
	
	private LayoutInflater inflater;
	 
	private int layoutResId;
	
	public ThemeInstallRowAdapter(ChangeThemeInstallFragment fragment, Context context, int layoutResourceId, List[] objects)
	{
		 super(context, 0 , objects);
		 
		 this.fragment = fragment;
		 
		 inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         
		 layoutResId = layoutResourceId;
	 }
	 
	 @Override
	 public View getView(int position, View convertView, ViewGroup parent) {
		 
		 View row = convertView;
		 ThemeInstallRowHolder holder = null;
		 
		 if(row == null)
         {
			 row = inflater.inflate(layoutResId, parent, false);
			 
			 holder =  new ThemeInstallRowHolder(fragment);
			 
			 holder.grid = (GridView) row.findViewById(R.id.gridview);
			 row.setTag(holder);
	       
         }
		 else
         {
             holder = (ThemeInstallRowHolder) row.getTag();

         }
		 
		 List themes = (List) getItem(position);
		 
		 // A new inner adapter is built on each bind, so a recycled grid shows this row's list and
		 // not the one it held before.
		 ThemeInstallAdapter adapter = new ThemeInstallAdapter(fragment, fragment.getActivity(), R.layout.applist_item, (ThemeInfo[]) themes.toArray(new ThemeInfo[0]));
		 holder.grid.setAdapter(adapter);
		 
		 // The listener gets this adapter, through whose fragment it reaches themeName and the
		 // hosting activity.
		 holder.grid.setOnItemClickListener(new ThemeInstallItemClickListener(this));

	    return row;
	 }
	
}
