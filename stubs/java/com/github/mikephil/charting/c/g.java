// Stand-in for MPAndroidChart's pie data, under the obfuscated name the app imports
// (com.github.mikephil.charting.c.g): one data set plus how slice values are written.
package com.github.mikephil.charting.c;

import com.github.mikephil.charting.d.b;

public class g {
    private final h dataSet;
    private b formatter = new b(1);
    private float valueTextSize = 13f;
    private int valueTextColor = 0xFF000000;

    public g(h dataSet) {
        this.dataSet = dataSet;
    }

    public void a(b formatter) { this.formatter = formatter; }
    public void a(float textSizeDp) { valueTextSize = textSizeDp; }
    public void b(int color) { valueTextColor = color; }

    public h getDataSet() { return dataSet; }
    public b getFormatter() { return formatter; }
    public float getValueTextSize() { return valueTextSize; }
    public int getValueTextColor() { return valueTextColor; }
}
