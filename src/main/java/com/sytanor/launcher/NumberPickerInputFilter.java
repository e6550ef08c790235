package com.sytanor.launcher;

import android.text.InputFilter;
import android.text.Spanned;

class NumberPickerInputFilter implements InputFilter {
        final NumberPicker picker;

        NumberPickerInputFilter(NumberPicker numberpicker) {
            this.picker = numberpicker;
        }

        @Override
        public CharSequence filter(CharSequence charsequence, int i, int j, Spanned spanned, int k, int l) {
            // With displayed values set, an edit is kept only if the resulting text, ignoring
            // case, is a prefix of some value. For example, with "Jan" and "Feb", "j" is kept and
            // "x" is dropped.
            if(picker.displayedValues != null) {
                String s = String.valueOf(charsequence.subSequence(i, j));
                String s1 = String.valueOf(spanned.subSequence(0, k)) + s + spanned.subSequence(l, spanned.length());
                s1 = s1.toLowerCase();
                String as[] = picker.displayedValues;
                int i1 = as.length;
                int j1 = 0;
                while(j1 < i1)  {
                    String s2 = as[j1];
                    if(s2.toLowerCase().startsWith(s1))
                        return s;
                    j1++;
                }
                return "";
            } else {
                // Without displayed values, purely numeric filtering applies.
                return picker.numberInputFilter.filter(charsequence, i, j, spanned, k, l);
            }
        }
    }
