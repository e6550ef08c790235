/*
 * Handles a preference click by opening the help screen through ActivityLauncher with the
 * application context, then finishing the settings activity. It returns false, so the click is not
 * reported as handled.
 */
package com.sytanor.launcher;

import android.preference.Preference;

import com.sytanor.launcher.nos.ActivityLauncher;

class ClearDataClickListener implements Preference.OnPreferenceClickListener {
	
	final MyLauncherSettings settings;
	
	ClearDataClickListener(MyLauncherSettings settings) {
		this.settings = settings;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		ActivityLauncher.openHelp(settings.getApplicationContext());
		settings.finish();
		return false;
	}
	
}
