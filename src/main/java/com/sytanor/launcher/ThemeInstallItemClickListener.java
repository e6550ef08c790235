/*
 * Handles a tap on an installed-theme cell and stores the tapped ThemeInfo in the static
 * ChangeThemeInstallFragment.currentTheme, which ThemePermissionDialog reads. If the cell at
 * position 0 has a caption equal to the fragment's themeName, the theme chooser opens and the
 * activity closes. Every other tap shows the permission dialog.
 */
package com.sytanor.launcher;

import android.view.View;
import android.widget.AdapterView;

import app.icon.resources.ThemeInfo;

import com.sytanor.launcher.nos.ActivityLauncher;

class ThemeInstallItemClickListener implements AdapterView.OnItemClickListener {

	final ThemeInstallRowAdapter adapter;
	
	ThemeInstallItemClickListener(ThemeInstallRowAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		
		// Set before either branch, because the dialog's preview and its OK handler both read it.
		ChangeThemeInstallFragment.currentTheme = (ThemeInfo) parent.getItemAtPosition(position);
        
        if (position == 0 && adapter.fragment.themeName != null & adapter.fragment.themeName.equals(ChangeThemeInstallFragment.currentTheme.getCaption()))
        {
        	ActivityLauncher.openThemeChooser(adapter.fragment.getActivity());
        	adapter.fragment.getActivity().finish();
        	return;
        }
        
        ThemePermissionDialog.showDialog(adapter.fragment.getActivity());
		
	}
	
}
