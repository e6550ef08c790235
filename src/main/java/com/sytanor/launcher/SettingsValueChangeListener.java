/*
 * Handles a preference change by parsing the new value as an integer and storing it as the desktop
 * grid; non-numeric values throw NumberFormatException.
 */
package com.sytanor.launcher;

import android.preference.Preference;

class SettingsValueChangeListener implements
		Preference.OnPreferenceChangeListener {
	
	final MyLauncherSettings settings;
	
	SettingsValueChangeListener(MyLauncherSettings settings) {
		this.settings = settings;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {

		int value = Integer.valueOf(newValue.toString());
		LauncherPreferences.setDesktopGrid(settings, value);
		return true;
	}
}
