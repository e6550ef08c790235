/*
 * Handles a tap on one icon in a theme's icon grid. It builds a result Intent with the app id,
 * shortcut name and shortcut intent taken from the owning ChangeIconActivity, adds a
 * ShortcutIconResource that names the chosen icon inside the theme package, returns it with
 * RESULT_OK and closes the activity.
 */
package com.sytanor.launcher;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;

import app.icon.resources.ThemeInfo;

import java.util.List;

class AppIconClickListener implements AdapterView.OnItemClickListener {

	final ChangeIconActivity activity;
	
	private final ThemeInfo appItem;
	/**
	 * Resource ids in the theme package, in grid order; position indexes straight into this list,
	 * so it must match the adapter's item order.
	 */
	private final List icons;
	
	AppIconClickListener(ChangeIconActivity activity, ThemeInfo appItem, List icons) {
		this.activity = activity;
		
		this.appItem = appItem;
		this.icons = icons;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
        
        Intent intent = new Intent();
        intent.putExtra("EXTRA_APPLICATIONINFO", activity.appId);
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.appInfo.title);
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, activity.shortcutIntent);
        // false marks a themed pick, as against the true sent by DefaultIconClickListener.
        intent.putExtra("EXTRA_DEFAULT_ICON", false);
        Intent.ShortcutIconResource icon = new Intent.ShortcutIconResource();
        icon.packageName = appItem.getPackageName();
        try
        {
        	Resources resources = activity.getPackageManager().getResourcesForApplication(icon.packageName);
        	// ShortcutIconResource names an icon by package and resource name, not by id, so the
        	// id is turned into its full "package:type/entry" name; if the package is not found,
        	// resourceName stays unset.
        	icon.resourceName = resources.getResourceName((Integer) icons.get(position));
        }
        catch (PackageManager.NameNotFoundException ex)
        {
        	
        }

        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);

        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
	}	

}
