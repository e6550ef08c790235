/*
 * Shows a grid of icons taken from another package's resources. Each item is an Integer resource
 * id, which getView resolves through the Resources that loadResources fetched for a theme package.
 * loadResources must therefore succeed before the grid binds any row. Rows keep an IconViewHolder
 * in their tag for reuse.
 */
package com.sytanor.launcher;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

class IconResourceAdapter extends ArrayAdapter {
	
	final ChangeIconActivity activity;
	
	/**
	 * Resources of the theme package set by loadResources; null until that call succeeds.
	 */
	Resources resources;
	
	private LayoutInflater inflater;
	 
    private int layoutResId;
	
	public IconResourceAdapter(ChangeIconActivity activity, Context context, int layoutResourceId, Integer[] objects) {
		super(context, 0, objects);
		
		this.activity = activity;
		 
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
		layoutResId = layoutResourceId;
		 
	}
	
	/**
	 * If the package is not installed, this throws NameNotFoundException and leaves resources as
	 * it was.
	 */
	public void loadResources(String themePackage) throws PackageManager.NameNotFoundException {
		resources = activity.getPackageManager().getResourcesForApplication(themePackage);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 
		View row = convertView;
		
		IconViewHolder holder = null;
		
		if(row == null)
		{
			row = inflater.inflate(layoutResId, parent, false);
			
			holder = new IconViewHolder(activity);
			
			holder.icon = (ImageView) row.findViewById(R.id.imgApp);
			row.setTag(holder);	       
		}
		else {
			
			holder = (IconViewHolder) row.getTag();
		}
		
		Integer icon = (Integer) getItem(position);
		
		// The ids belong to the theme package, so they are looked up in its Resources, not in this
		// app's.
		Drawable iconDrawable = resources.getDrawable(icon.intValue());
		holder.icon.setImageDrawable(iconDrawable);
        
        // The highlight is reapplied on each bind, so recycled rows get it too.
        row.setBackgroundDrawable(HighlightDrawables.getHighlightDrawable(activity));
		
		return row;
	}
	
}
