// Stand-in for MPAndroidChart's legend, under the obfuscated names the app imports
// (com.github.mikephil.charting.b.e with enums f = vertical alignment, c = horizontal alignment,
// d = orientation). The setters keep their values; the stand-in chart draws no legend.
package com.github.mikephil.charting.b;

public class e {
    public enum f { TOP }

    public enum c { RIGHT }

    public enum d { VERTICAL }

    private f verticalAlignment;
    private c horizontalAlignment;
    private d orientation;
    private float xEntrySpace;
    private float yEntrySpace;
    private float yOffset;

    public void a(f value) { verticalAlignment = value; }
    public void a(c value) { horizontalAlignment = value; }
    public void a(d value) { orientation = value; }
    public void b(float value) { xEntrySpace = value; }
    public void c(float value) { yEntrySpace = value; }
    public void a(float value) { yOffset = value; }
}
