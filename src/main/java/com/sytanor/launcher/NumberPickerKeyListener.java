package com.sytanor.launcher;

import android.text.InputType;
import android.text.Spanned;
import android.text.method.NumberKeyListener;

/**
 * Limits entry to NumberPicker.DIGIT_CHARACTERS on a numeric keyboard, then rejects edits that
 * would push the value above maxValue. The parent filter returns null when it keeps the input
 * unchanged, so the typed span is used in that case. Empty text is accepted without parsing. With
 * maxValue 59, typing 7 after 5 gives 57 and is kept, while after 6 it gives 67 and is dropped.
 */
class NumberPickerKeyListener extends NumberKeyListener {

        final NumberPicker picker;

        @Override
        public int getInputType() {
            return InputType.TYPE_CLASS_NUMBER;
        }

        @Override
        protected char[] getAcceptedChars() {
            return NumberPicker.DIGIT_CHARACTERS;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            CharSequence filtered = super.filter(source, start, end, dest, dstart, dend);
            if(filtered == null)
                filtered = source.subSequence(start, end);
            String result = String.valueOf(dest.subSequence(0, dstart)) + filtered + dest.subSequence(dend, dest.length());
            if("".equals(result))
                return result;
            int value = picker.parseValue(result);
            if(value > picker.maxValue)
                return "";
            else
                return filtered;
        }

        NumberPickerKeyListener(NumberPicker picker) {
            this.picker = picker;
        }
    }
