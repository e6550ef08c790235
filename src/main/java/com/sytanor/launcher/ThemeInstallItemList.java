/*
 * Builds the starting list for the install tab with two entries. The first has a null package name
 * and is titled by a string also stored in fragment.themeName. The second uses this app's own
 * package, with its own preview thumbnails.
 */
package com.sytanor.launcher;

import android.content.pm.PackageManager;
import android.content.res.Resources;

import app.icon.resources.ThemeInfo;

import java.util.ArrayList;

class ThemeInstallItemList extends ArrayList {
	
	final ChangeThemeInstallFragment fragment;
	
	ThemeInstallItemList(ChangeThemeInstallFragment fragment) {
		super();
		
		this.fragment = fragment;
		
        Resources res = fragment.getResources();
        
        // Stored here so that ThemeInstallItemClickListener can tell the default entry by its
        // caption.
        fragment.themeName = res.getString(R.string.theme_resources_theme_default_apk);
        
		// A NameNotFoundException from either entry ends the list at the entries already added.
		try
		{
	        add(new ThemeInfo(null).setTitleValue(fragment.themeName)
	        		.setDefaultThemeThumbnail(res.getDrawable(R.drawable.ic_default_theme)));
	        
	        add(new ThemeInfo(fragment.getActivity().getPackageName()).setTitleValue(res.getString(R.string.theme_resources_theme_real_default_apk))
	        		.setDefaultThemeThumbnail(res.getDrawable(R.drawable.preview_default))
	        		.setDefaultSmallThumbnail(res.getDrawable(R.drawable.preview_default_small)));
	            
		}
		catch (PackageManager.NameNotFoundException ex)
		{
		
		}
		
	}
	
}
