package com.sytanor.launcher;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Filters typed text for the picker. With displayedValues set, it builds the text the edit would
 * produce, lowercases it, and keeps the typed part only if some displayed value starts with it,
 * ignoring case; otherwise it returns "" to reject the edit. For values {"Jan","Feb"}, "f" is kept
 * but "x" is rejected, and clearing the field always matches. Without displayedValues it defers to
 * the picker's numberInputFilter.
 */
class NumberPickerInputFilter implements InputFilter {
        final NumberPicker picker;

        NumberPickerInputFilter(NumberPicker picker) {
            this.picker = picker;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if(picker.displayedValues != null) {
                String typed = String.valueOf(source.subSequence(start, end));
                String result = String.valueOf(dest.subSequence(0, dstart)) + typed + dest.subSequence(dend, dest.length());
                result = result.toLowerCase();
                String values[] = picker.displayedValues;
                int count = values.length;
                int index = 0;
                while(index < count)  {
                    String value = values[index];
                    if(value.toLowerCase().startsWith(result))
                        return typed;
                    index++;
                }
                return "";
            } else {
                return picker.numberInputFilter.filter(source, start, end, dest, dstart, dend);
            }
        }
    }
