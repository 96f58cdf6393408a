// Stand-in for MPAndroidChart's default value formatter
// (com.github.mikephil.charting.formatter.DefaultValueFormatter): writes a value with a fixed number of
// decimals.
package com.github.mikephil.charting.formatter;

import java.util.Locale;

public class DefaultValueFormatter {
    private final int decimals;

    public DefaultValueFormatter(int decimals) {
        this.decimals = decimals;
    }

    public String format(float value) {
        // No digit grouping here, unlike MPAndroidChart's formatter.
        return String.format(Locale.getDefault(), "%." + decimals + "f", value);
    }
}
