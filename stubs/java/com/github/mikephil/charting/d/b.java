// Stand-in for MPAndroidChart's default value formatter, under the obfuscated name the app uses
// (com.github.mikephil.charting.d.b): writes a value with a fixed number of decimals.
package com.github.mikephil.charting.d;

import java.util.Locale;

public class b {
    private final int decimals;

    public b(int decimals) {
        this.decimals = decimals;
    }

    public String format(float value) {
        return String.format(Locale.getDefault(), "%." + decimals + "f", value);
    }
}
