// Stand-in for MPAndroidChart's pie data set (com.github.mikephil.charting.data.PieDataSet): the entries,
// their colours (same order) and look settings.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    private final List<PieEntry> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private boolean drawIcons = true;
    private float sliceSpace;
    private MPPointF iconsOffset;
    private float selectionShift;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<PieEntry>() : entries;
        this.label = label;
    }

    public void setDrawIcons(boolean drawIcons) { this.drawIcons = drawIcons; }
    public void setSliceSpace(float sliceSpace) { this.sliceSpace = sliceSpace; }
    public void setIconsOffset(MPPointF iconsOffset) { this.iconsOffset = iconsOffset; }
    public void setSelectionShift(float selectionShift) { this.selectionShift = selectionShift; }
    /**
     * Copies the list, so later edits to the caller's list don't reach the chart; MPAndroidChart
     * keeps the caller's list.
     */
    public void setColors(List<Integer> colors) { this.colors = new ArrayList<>(colors); }

    public List<PieEntry> getEntries() { return entries; }
    public String getLabel() { return label; }
    public List<Integer> getColors() { return colors; }
    public float getSliceSpace() { return sliceSpace; }
}
