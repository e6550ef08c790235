/*
 * Binds the settings XML to the launcher's preferences file and wires listeners to fixed keys.
 * desktopScreens, defaultScreen and desktopRowsColumns get value-change listeners.
 * transitionEffects, help, info and restart get click handlers. onDestroy restarts the launcher
 * when restartRequested is set.
 */
package com.sytanor.launcher;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.sytanor.launcher.nos.ActivityLauncher;

/**
 * The launcher's settings screen. It edits the same preferences file that LauncherPreferences
 * reads and that Launcher listens to, so a changed key reaches the running launcher.
 */
public class MyLauncherSettings extends PreferenceActivity {

	/**
	 * Set by the restart entry; the launcher restarts once this screen is destroyed.
	 */
	boolean restartRequested = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before addPreferencesFromResource so the preferences read and write that file
		// and not the default one.
		getPreferenceManager().setSharedPreferencesName(LauncherPreferences.PREFERENCES_NAME);
		addPreferencesFromResource(R.xml.launcher_settings);

		// The cast needs desktopScreens to be a DialogSeekBarPreference in the XML; its listener
		// is also given the preference itself.
		DialogSeekBarPreference screens = (DialogSeekBarPreference) findPreference("desktopScreens");
		screens.setOnPreferenceChangeListener(new SeekBarPreferenceChangeListener(this, screens));
		findPreference("defaultScreen").setOnPreferenceChangeListener(new SettingsChangeListener(this));
		findPreference("desktopRowsColumns").setOnPreferenceChangeListener(
				new SettingsValueChangeListener(this));
		findPreference("transitionEffects").setOnPreferenceClickListener(
				new Preference.OnPreferenceClickListener() {
					public boolean onPreferenceClick(Preference preference) {
						ActivityLauncher.openEffectChooser(MyLauncherSettings.this);
						return true;
					}
				});
		findPreference("help").setOnPreferenceClickListener(new ClearDataClickListener(this));
		findPreference("info").setOnPreferenceClickListener(new ResetClickListener(this));
		findPreference("restart").setOnPreferenceClickListener(new RestartClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Checked after super.onDestroy, while the screen is closing.
		if (restartRequested) {
			((LauncherApplication) getApplication()).getLauncher().restartLauncher();
		}
	}
}
