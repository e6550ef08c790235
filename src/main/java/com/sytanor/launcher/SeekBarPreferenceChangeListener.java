/*
 * Handles a preference change by parsing the new value as an integer, saving it as the desktop
 * screen count and passing it to the dialog seek bar preference.
 */
package com.sytanor.launcher;

import android.preference.Preference;

class SeekBarPreferenceChangeListener implements
		Preference.OnPreferenceChangeListener {
	
	final MyLauncherSettings settings;
	private final DialogSeekBarPreference preference;
	
	SeekBarPreferenceChangeListener(MyLauncherSettings settings,
			DialogSeekBarPreference preference) {
		
		this.settings = settings;
		this.preference = preference;
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {

		// A non-numeric value throws NumberFormatException; returning true lets the preference
		// keep the new value.
		int value = Integer.valueOf(newValue.toString());
		LauncherPreferences.setDesktopScreens(settings, value);
		this.preference.updateValue(value);
		
		return true;
	}
}
