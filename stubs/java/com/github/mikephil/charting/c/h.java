// Stand-in for MPAndroidChart's pie data set, under the obfuscated name the app imports
// (com.github.mikephil.charting.c.h): the entries, their colours (same order) and look settings.
package com.github.mikephil.charting.c;

import com.github.mikephil.charting.i.d;

import java.util.ArrayList;
import java.util.List;

public class h {
    private final List<i> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private boolean drawIcons = true;
    private float sliceSpace;
    private d iconsOffset;
    private float selectionShift;

    public h(List<i> entries, String label) {
        this.entries = entries == null ? new ArrayList<i>() : entries;
        this.label = label;
    }

    public void a(boolean drawIcons) { this.drawIcons = drawIcons; }
    public void c(float sliceSpace) { this.sliceSpace = sliceSpace; }
    public void a(d iconsOffset) { this.iconsOffset = iconsOffset; }
    public void d(float selectionShift) { this.selectionShift = selectionShift; }
    public void a(List<Integer> colors) { this.colors = new ArrayList<>(colors); }

    public List<i> getEntries() { return entries; }
    public String getLabel() { return label; }
    public List<Integer> getColors() { return colors; }
    public float getSliceSpace() { return sliceSpace; }
}
