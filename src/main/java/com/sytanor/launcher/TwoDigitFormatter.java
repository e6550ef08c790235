package com.sytanor.launcher;

import java.util.Formatter;

/**
 * Zero-pads values to at least two digits, so 5 becomes "05" and 123 stays "123". It reuses one
 * builder, cleared on each call, behind a single Formatter.
 */
class TwoDigitFormatter implements NumberPickerFormatter {
        final StringBuilder builder = new StringBuilder();
        final Formatter formatter = new Formatter(builder);
        final Object[] formatArgs = new Object[1];

        @Override
        public String format(int value) {
            formatArgs[0] = value;
            builder.delete(0, builder.length());
            formatter.format("%02d", formatArgs);
            return formatter.toString();
        }
    }
