/*
 * Handles a preference click by opening the info screen through ActivityLauncher with the
 * application context, then finishing the settings activity without marking the click handled.
 */
package com.sytanor.launcher;

import android.preference.Preference;

import com.sytanor.launcher.nos.ActivityLauncher;

class ResetClickListener implements Preference.OnPreferenceClickListener {
	
	final MyLauncherSettings settings;
	
	ResetClickListener(MyLauncherSettings settings) {
		this.settings = settings;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		ActivityLauncher.openInfo(settings.getApplicationContext());
		settings.finish();
		return false;
	}
	
}
