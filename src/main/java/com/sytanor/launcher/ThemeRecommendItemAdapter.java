/*
 * Binds recommended-theme cells. On each bind, the icon is reset to a placeholder and a new
 * ImageDownloadTask is started for the URL from the item's tag, with the cell's icon and progress
 * bar given to the task. The icon view is also tagged with that URL. Each new task overwrites
 * fragment.previewTask, which therefore refers to the most recently started download.
 */
package com.sytanor.launcher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.icon.resources.ThemeInfo;
import app.image.ImageDownloadTask;

/**
 * Grid adapter for recommended themes. Each cell shows a placeholder, then downloads its preview
 * from getTag().
 */
class ThemeRecommendItemAdapter extends ArrayAdapter {
	
	final ChangeThemeRecommendFragment fragment;
	
	private LayoutInflater inflater;
	 
	private int layoutResId;
	
	public ThemeRecommendItemAdapter(ChangeThemeRecommendFragment fragment, Context context, int layoutResourceId, ThemeInfo[] objects)
	{
		 super(context, 0 , objects);
		 
		 this.fragment = fragment;
		 
		 inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         
		 layoutResId = layoutResourceId;
	 }
	 
	 @Override
	 public View getView(int position, View convertView, ViewGroup parent) {
		 
		 View row = convertView;
		 ThemeRecommendItemHolder holder = null;
		 
		 if(row == null)
         {
			 row = inflater.inflate(layoutResId, parent, false);
			 
			 holder =  new ThemeRecommendItemHolder(fragment);
			 
			 holder.icon = (ImageView) row.findViewById(R.id.imgTheme);
			 holder.progress = (ProgressBar) row.findViewById(R.id.progressBar1);
			 row.setTag(holder);
	       
         }
		 else
         {
             holder = (ThemeRecommendItemHolder) row.getTag();

         }
		 
		ThemeInfo item = (ThemeInfo) getItem(position);
		
		String url = item.getTag();
		
		// The placeholder is set first, so a recycled cell does not keep showing the previous
		// item's preview.
		holder.icon.setImageDrawable(fragment.getResources().getDrawable(R.drawable.preview_empty_small));
		
		try
		{
	        holder.icon.setTag(url);
	        fragment.previewTask = new ImageDownloadTask(holder.icon, holder.progress, fragment.getActivity());
	        holder.icon.setTag(url);
	        // Each bind starts another download, including rebinds of the same cell while
	        // scrolling.
	        fragment.previewTask.execute(new String[]{url});
		}
		catch (Exception ex) {
			// If creating or starting the task throws, the cell shows the placeholder, with the
			// progress bar hidden and the icon visible.
			holder.icon.setImageDrawable(fragment.getResources().getDrawable(R.drawable.preview_empty_small));
			holder.progress.setVisibility(View.GONE);
			holder.icon.setVisibility(View.VISIBLE);
		}
		
		return row;

	    
	 }
	
}
