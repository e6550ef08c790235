package com.sytanor.launcher;

/**
 * Turns a picker value into the text shown for it.
 */
public interface NumberPickerFormatter
    {

        public abstract String format(int value);
}
