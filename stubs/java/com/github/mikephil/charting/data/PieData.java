// Stand-in for MPAndroidChart's pie data (com.github.mikephil.charting.data.PieData): one data set plus
// how slice values are written.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.DefaultValueFormatter;

public class PieData {
    private final PieDataSet dataSet;
    private DefaultValueFormatter formatter = new DefaultValueFormatter(1);
    private float valueTextSize = 13f;
    private int valueTextColor = 0xFF000000;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    /**
     * Only DefaultValueFormatter fits here; MPAndroidChart takes any formatter and sets it on each
     * data set.
     */
    public void setValueFormatter(DefaultValueFormatter formatter) { this.formatter = formatter; }
    public void setValueTextSize(float textSizeDp) { valueTextSize = textSizeDp; }
    public void setValueTextColor(int color) { valueTextColor = color; }

    public PieDataSet getDataSet() { return dataSet; }
    public DefaultValueFormatter getFormatter() { return formatter; }
    public float getValueTextSize() { return valueTextSize; }
    public int getValueTextColor() { return valueTextColor; }
}
