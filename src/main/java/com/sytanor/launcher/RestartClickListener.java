/*
 * Handles a preference click by setting restartRequested on the settings activity before finishing
 * it, so the flag is already true while the activity closes.
 */
package com.sytanor.launcher;

import android.preference.Preference;

class RestartClickListener implements Preference.OnPreferenceClickListener {
	
	final MyLauncherSettings settings;
	
	RestartClickListener(MyLauncherSettings settings) {
		this.settings = settings;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		settings.restartRequested = true;
		settings.finish();
		return false;
	}
	
}
