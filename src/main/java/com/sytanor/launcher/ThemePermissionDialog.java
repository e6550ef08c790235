/*
 * Confirmation dialog shown before a theme is applied, hosted as a support DialogFragment under
 * the tag "theme_permission". It shows the preview of ChangeThemeInstallFragment.currentTheme,
 * sizes its window to 93.75% of the screen each way, and wires OK and Cancel to listener classes.
 * OK calls applyTheme, which writes the theme package, wallpaper name, live wallpaper name and a
 * reload flag to LauncherPreferences. currentTheme and themeResources must both be set before the
 * dialog is shown.
 */
package com.sytanor.launcher;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import app.icon.resources.ThemeManager;

public class ThemePermissionDialog extends DialogFragment {
	
	/**
	 * Public, as the fragment manager needs to create the dialog again when the activity is
	 * recreated.
	 */
	public ThemePermissionDialog()
	{
		
	}
	
	/**
	 * Used by showDialog; the instance carries no arguments, since its state comes from the static
	 * fields of ChangeThemeInstallFragment.
	 */
	static ThemePermissionDialog newInstance()
	{
		return new ThemePermissionDialog();
	}
	
	/**
	 * Calls onDismiss with the given fragment's Dialog; both listeners pass this dialog itself.
	 */
	void dismissFragment(DialogFragment fragment)
	{
		this.onDismiss(fragment.getDialog());
	}
	
	static void showDialog(FragmentActivity activity)
	{
		DialogFragment fragment = newInstance();
		fragment.show(activity.getSupportFragmentManager(), "theme_permission");
	}
    
	/**
	 * The package comes from currentTheme. It is stored first because the wallpaper name is then
	 * built from the stored value, and the reload-favorites flag is set last.
	 */
	void applyTheme(String theme)
	{
		Context myContext = getActivity();
		
    	LauncherPreferences.setThemePackageName(myContext, ChangeThemeInstallFragment.currentTheme.getPackageName());
    	// The wallpaper name is "package:drawable". The package is read back through
    	// getThemePackageName, with the default theme package as the fallback. For example,
    	// "p" and "w" give "p:w".
    	LauncherPreferences.setWallpaperName(myContext, String.format("%s:%s", LauncherPreferences.getThemePackageName(myContext, ThemeManager.DEFAULT_THEME_PACKAGE), ChangeThemeInstallFragment.themeResources.getLocalizedString("R.string.theme_wallpaper_default_drawable")));
    	
    	// If the theme turns on its default live wallpaper, the name is "package/class": for
    	// example "p" and "C" give "p/C". If not, an empty string is stored.
    	if(ChangeThemeInstallFragment.themeResources.getBooleanResource("R.bool.theme_livewallpaper_default_settings"))
    	{
	    	String lwName = ChangeThemeInstallFragment.currentTheme.getPackageName();
			String lwClass = ChangeThemeInstallFragment.themeResources.getLocalizedString("R.string.theme_livewallpaper_default_classname");
				
	    	LauncherPreferences.setLiveWallpaperName(myContext, lwName + "/" + lwClass);
    	}
    	else
    	{
    		LauncherPreferences.setLiveWallpaperName(myContext, "");
    	}
    	
    	LauncherPreferences.setReloadFavorites(myContext, true);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // DialogFragment has created its Dialog by this point, so getDialog returns it.
        Dialog d = getDialog();
        WindowManager.LayoutParams lp = d.getWindow().getAttributes();
        
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        // 0.9375 is 15/16. On a 1080 by 1920 screen, this gives 1012.5, which the int cast
        // truncates to 1012, and 1800 pixels.
        int width = (int) (displaymetrics.widthPixels * 0.9375);
        int height = (int) (displaymetrics.heightPixels * 0.9375);
        
        lp.width = width;
        lp.height = height;
        // The changed params take effect only once written back with setAttributes.
        d.getWindow().setAttributes(lp);
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The window itself is fully transparent, so only the inflated layout is drawn.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		View layout = inflater.inflate(R.layout.change_theme_dialog_permission, container, false);
		
		ImageView preview = (ImageView) layout.findViewById(R.id.preview);
		preview.setImageDrawable(ChangeThemeInstallFragment.currentTheme.getDefaultIcon());
		
		// Both listeners get this dialog: Cancel only dismisses it, while OK applies the theme
		// first.
		layout.findViewById(R.id.ok).setOnClickListener(new ThemePermissionOkListener(this));
		layout.findViewById(R.id.cancel).setOnClickListener(new ThemePermissionCancelListener(this));
	    
	    return layout;
	}
	
}
