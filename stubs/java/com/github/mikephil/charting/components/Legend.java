// Stand-in for MPAndroidChart's legend (com.github.mikephil.charting.components.Legend, with its
// vertical alignment, horizontal alignment and orientation enums). The setters keep their values; the
// stand-in chart draws no legend.
package com.github.mikephil.charting.components;

public class Legend {
    /**
     * These enums hold only the constants the app uses; MPAndroidChart's have more.
     */
    public enum LegendVerticalAlignment { TOP }

    public enum LegendHorizontalAlignment { RIGHT }

    public enum LegendOrientation { VERTICAL }

    private LegendVerticalAlignment verticalAlignment;
    private LegendHorizontalAlignment horizontalAlignment;
    private LegendOrientation orientation;
    private float xEntrySpace;
    private float yEntrySpace;
    private float yOffset;

    public void setVerticalAlignment(LegendVerticalAlignment value) { verticalAlignment = value; }
    public void setHorizontalAlignment(LegendHorizontalAlignment value) { horizontalAlignment = value; }
    public void setOrientation(LegendOrientation value) { orientation = value; }
    public void setXEntrySpace(float value) { xEntrySpace = value; }
    public void setYEntrySpace(float value) { yEntrySpace = value; }
    public void setYOffset(float value) { yOffset = value; }
}
