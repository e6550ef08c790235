/*
 * Keeps an int preference in value and shows it on a seek bar whose upper bound comes from the max
 * attribute each time the dialog opens. On a positive close it hands the bar's progress to the
 * change listener and does not persist it itself. updateValue is the one path that moves a value
 * onto the open dialog.
 */
package com.sytanor.launcher;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sytanor.launcher.resources.ResourceIds;

/**
 * An int preference picked with a seek bar in a dialog. The stored value is shown plus one, so a
 * stored 0 reads as screen 1 (desktopScreens stores screens - 1, defaultScreen a 0-based index).
 * The value is saved by the change listener, which receives it as an Integer.
 */
public class DialogSeekBarPreference extends DialogPreference implements
		SeekBar.OnSeekBarChangeListener {

	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	private final int max;
	private int value;
	private SeekBar seekBar;
	private TextView valueText;

	public DialogSeekBarPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Read from the android max attribute, 1 when it is absent; the bar runs from 0 to max.
		max = attrs.getAttributeIntValue(ANDROID_NS, "max", 1);
		setDialogLayoutResource(R.layout.my_seekbar_preference);
	}

	@Override
	protected Object onGetDefaultValue(TypedArray a, int index) {
		return a.getInt(index, 0);
	}

	@Override
	protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
		// When restoring, the current value is only the fallback for a missing stored int.
		updateValue(restorePersistedValue ? getPersistedInt(value) : (Integer) defaultValue);
	}

	@Override
	protected void onBindDialogView(View view) {
		super.onBindDialogView(view);
		((TextView) view.findViewById(ResourceIds.dialogMessage)).setText(getDialogMessage());
		valueText = (TextView) view.findViewById(ResourceIds.actualValue);
		seekBar = (SeekBar) view.findViewById(ResourceIds.myBar);
		// The max is set before setProgress so the value is not clamped to the bar's previous
		// range.
		seekBar.setMax(max);
		seekBar.setOnSeekBarChangeListener(this);
		// Re-reads the stored int each time the dialog opens, so the bar starts from what is saved
		// and not from an earlier, unsaved drag.
		updateValue(getPersistedInt(value));
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		if (positiveResult) {
			// Cancelling leaves the stored value as it was.
			callChangeListener(seekBar.getProgress());
		}
	}

	/**
	 * Takes a stored value and shows it on the open dialog, if any.
	 */
	void updateValue(int newValue) {
		value = newValue;
		if (seekBar != null) {
			seekBar.setProgress(newValue);
			valueText.setText(String.valueOf(newValue + 1));
		}
	}

	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		valueText.setText(String.valueOf(progress + 1));
	}

	public void onStartTrackingTouch(SeekBar bar) {
	}

	public void onStopTrackingTouch(SeekBar bar) {
	}
}
