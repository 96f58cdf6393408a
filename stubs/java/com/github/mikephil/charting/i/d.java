// Stand-in for MPAndroidChart's float point, under the obfuscated name the app imports
// (com.github.mikephil.charting.i.d).
package com.github.mikephil.charting.i;

public class d {
    public float x;
    public float y;

    public d(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
