package com.sytanor.launcher;

import android.text.Spanned;
import android.text.method.NumberKeyListener;

class NumberPickerKeyListener extends NumberKeyListener {

        final NumberPicker picker;

        @Override
        public int getInputType() {
            // 2 is InputType.TYPE_CLASS_NUMBER.
            return 2;
        }

        @Override
        protected char[] getAcceptedChars() {
            return NumberPicker.DIGIT_CHARACTERS;
        }

        @Override
        public CharSequence filter(CharSequence charsequence, int i, int j, Spanned spanned, int k, int l) {
            // The superclass returns null when it kept everything, so the original slice stands
            // in.
            CharSequence charsequence1 = super.filter(charsequence, i, j, spanned, k, l);
            if(charsequence1 == null)
                charsequence1 = charsequence.subSequence(i, j);
            String s = String.valueOf(spanned.subSequence(0, k)) + charsequence1 + spanned.subSequence(l, spanned.length());
            // Empty text is allowed so the field can be cleared.
            if("".equals(s))
                return s;
            int i1 = picker.parseValue(s);
            // Edits that parse above maxValue are rejected; the minimum is not checked here.
            if(i1 > picker.maxValue)
                return "";
            else
                return charsequence1;
        }

        NumberPickerKeyListener(NumberPicker numberpicker) {
            picker = numberpicker;
        }
    }
