// Stand-in for MPAndroidChart's pie entry, under the obfuscated name the app imports
// (com.github.mikephil.charting.c.i): one slice value.
package com.github.mikephil.charting.c;

public class i {
    private final float value;

    public i(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
