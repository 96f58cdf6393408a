// Stand-in for MPAndroidChart's PieChart (a View, inflatable from XML) with the calls StatisticsFragment
// makes. It draws one slice per entry of its data set in that entry's colour (a ring when the hole is on)
// and writes each slice's value on it. Calls that only tune
// looks or touch (friction, highlight, animation, legend, entry labels) keep their values and do nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieChart extends View {
    private final float[] extraOffsets = new float[4];
    private boolean usePercentValues;
    private float dragDecelerationFrictionCoef = 0.9f;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private float rotationAngle = 270f;
    private boolean highlightPerTap = true;
    private int animationMillis;
    private Easing.EasingOption animationEasing;
    private final Legend legend = new Legend();
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    private PieData data;
    private Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Extra space (dp) left, top, right, bottom around the pie. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    public void setUsePercentValues(boolean enabled) { usePercentValues = enabled; }
    public void setDragDecelerationFrictionCoef(float coef) { dragDecelerationFrictionCoef = coef; }
    public void setDrawHoleEnabled(boolean enabled) { drawHole = enabled; }
    public void setHoleColor(int color) { holeColor = color; }
    public void setTransparentCircleColor(int color) { transparentCircleColor = color; }
    public void setTransparentCircleAlpha(int alpha) { transparentCircleAlpha = alpha; }
    /** Percent of the pie radius. */
    public void setHoleRadius(float percent) { holeRadius = percent; }
    /** Percent of the pie radius. */
    public void setTransparentCircleRadius(float percent) { transparentCircleRadius = percent; }
    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float degrees) { rotationAngle = degrees; }
    public void setHighlightPerTapEnabled(boolean enabled) { highlightPerTap = enabled; }

    /** Entry animation: kept only; the stand-in always draws the whole pie. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        animationMillis = durationMillis;
        animationEasing = easing;
    }

    public Legend getLegend() { return legend; }
    public void setEntryLabelColor(int color) { entryLabelColor = color; }
    public void setEntryLabelTextSize(float sizeDp) { entryLabelTextSize = sizeDp; }
    public void setData(PieData data) { this.data = data; }
    public PieData getData() { return data; }
    public void setDescription(Description description) { this.description = description; }

    /** Highlights the given values; the stand-in highlights nothing, so this does nothing. */
    public void highlightValues(Object[] highlights) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, while MPAndroidChart draws its no-data text.
        if (data == null || data.getDataSet() == null) return;
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        List<Integer> colors = set.getColors();
        float total = 0;
        for (PieEntry entry : entries) total += entry.getValue();
        if (total <= 0) return;

        float dp = getResources().getDisplayMetrics().density;
        RectF area = new RectF(getPaddingLeft() + extraOffsets[0] * dp, getPaddingTop() + extraOffsets[1] * dp,
                getWidth() - getPaddingRight() - extraOffsets[2] * dp, getHeight() - getPaddingBottom() - extraOffsets[3] * dp);
        float radius = Math.min(area.width(), area.height()) / 2;
        if (radius <= 0) return;
        float cx = area.centerX();
        float cy = area.centerY();
        float inner = drawHole ? radius * holeRadius / 100 : 0;
        float mid = (radius + inner) / 2;
        RectF ring = new RectF(cx - mid, cy - mid, cx + mid, cy + mid);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius - inner);
        float start = rotationAngle;
        // Slices are drawn edge to edge; the set's slice space is never read, while MPAndroidChart
        // leaves that gap between slices.
        for (int k = 0; k < entries.size(); k++) {
            float sweep = 360f * entries.get(k).getValue() / total;
            paint.setColor(colors.isEmpty() ? Color.GRAY : colors.get(k % colors.size()));
            canvas.drawArc(ring, start, sweep, false, paint);
            start += sweep;
        }
        if (drawHole) {
            float outer = radius * transparentCircleRadius / 100;
            if (outer > inner) {
                paint.setColor(transparentCircleColor);
                paint.setAlpha(transparentCircleAlpha);
                paint.setStrokeWidth(outer - inner);
                canvas.drawCircle(cx, cy, (outer + inner) / 2, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, inner, paint);
        }
        paint.setStyle(Paint.Style.FILL);

        paint.setColor(data.getValueTextColor());
        paint.setTextSize(data.getValueTextSize() * dp);
        paint.setTextAlign(Paint.Align.CENTER);
        start = rotationAngle;
        // Only values are written: unlike MPAndroidChart, no entry labels, legend or description
        // are drawn, so those settings have no effect.
        for (PieEntry entry : entries) {
            float sweep = 360f * entry.getValue() / total;
            double angle = Math.toRadians(start + sweep / 2);
            float value = usePercentValues ? entry.getValue() * 100 / total : entry.getValue();
            // The stub appends " %" itself when percent values are on; MPAndroidChart passes the
            // percentage to the formatter and adds no sign of its own.
            String text = data.getFormatter().format(value) + (usePercentValues ? " %" : "");
            canvas.drawText(text, cx + (float) Math.cos(angle) * mid, cy + (float) Math.sin(angle) * mid - (paint.ascent() + paint.descent()) / 2, paint);
            start += sweep;
        }
    }
}
