/*
 * Outer adapter for the recommend tab, where each item is a List of ThemeInfo shown as one
 * GridView row. On each bind, the row's grid gets a new ThemeRecommendItemAdapter over that list,
 * which starts the preview downloads. It also gets a ThemeRecommendItemClickListener, which passes
 * the tapped theme's hint to fragment.openUrl.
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

class ThemeRecommendRowAdapter extends ArrayAdapter {
	
	final ChangeThemeRecommendFragment fragment;
	
	private LayoutInflater inflater;
	 
	private int layoutResId;
	
	public ThemeRecommendRowAdapter(ChangeThemeRecommendFragment fragment, Context context, int layoutResourceId, List[] objects)
	{
		 super(context, 0 , objects);
		 
		 this.fragment = fragment;
		 
		 inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         
		 layoutResId = layoutResourceId;
	 }
	 
	 @Override
	 public View getView(int position, View convertView, ViewGroup parent) {
		 
		 View row = convertView;
		 ThemeRecommendRowHolder holder = null;
		 
		 if(row == null)
         {
			 row = inflater.inflate(layoutResId, parent, false);
			 
			 holder =  new ThemeRecommendRowHolder(fragment);
			 
			 holder.grid = (GridView) row.findViewById(R.id.gridview);
			 row.setTag(holder);
	       
         }
		 else
         {
             holder = (ThemeRecommendRowHolder) row.getTag();

         }
		 
		 List themes = (List) getItem(position);
		 
		 // Because the inner adapter is rebuilt on each bind, each bind also restarts the preview
		 // downloads for that row.
		 ThemeRecommendItemAdapter adapter = new ThemeRecommendItemAdapter(fragment, fragment.getActivity(), R.layout.theme_recommend_item, (ThemeInfo[]) themes.toArray(new ThemeInfo[0]));
		 holder.grid.setAdapter(adapter);
		 holder.grid.setScrollingCacheEnabled(false);
		 holder.grid.setTextFilterEnabled(true);
		 // The listener gets this adapter, through whose fragment it cancels previewTask and opens
		 // the link.
		 holder.grid.setOnItemClickListener(new ThemeRecommendItemClickListener(this));

	    return row;
	 }
	
}
