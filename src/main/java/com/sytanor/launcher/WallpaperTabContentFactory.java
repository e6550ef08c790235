/*
 * Gives the wallpaper TabHost an empty View as the content of every tab, whatever the tag. Setting
 * the minimum sizes to 0 lets that View take up no space, so the content of each tab comes from
 * the Fragment named in its WallpaperTabSpec.
 */
package com.sytanor.launcher;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

class WallpaperTabContentFactory implements TabHost.TabContentFactory {

	final ChangeWallpaperActivity activity;
	
    private final Context context;
    
    public WallpaperTabContentFactory(ChangeWallpaperActivity activity, Context context)
    {
    	this.activity = activity;
    	
    	this.context = context;
    }
	
	@Override
	public View createTabContent(String tag) {
		View view = new View(context);
        view.setMinimumWidth(0);
        view.setMinimumHeight(0);

        return view;
	}

}
