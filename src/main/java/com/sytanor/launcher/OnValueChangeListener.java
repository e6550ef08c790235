package com.sytanor.launcher;

/**
 * Callback given a picker along with its previous and new values.
 */
public interface OnValueChangeListener
    {

        public abstract void onValueChange(NumberPicker picker, int oldVal, int newVal);
}
