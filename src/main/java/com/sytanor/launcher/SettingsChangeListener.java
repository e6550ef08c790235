/*
 * Handles a preference change by parsing the new value as an integer and storing it as the default
 * screen; returning true accepts it.
 */
package com.sytanor.launcher;

import android.preference.Preference;

class SettingsChangeListener implements
		Preference.OnPreferenceChangeListener {
	
	final MyLauncherSettings settings;
	
	SettingsChangeListener(MyLauncherSettings settings) {
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {

		int value = Integer.valueOf(newValue.toString());
		LauncherPreferences.setDefaultScreen(settings, value);
		return true;
	}
}
