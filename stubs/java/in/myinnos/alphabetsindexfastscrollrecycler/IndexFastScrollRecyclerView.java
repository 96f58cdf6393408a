// Stand-in for the IndexFastScrollRecyclerView library (in.myinnos): a RecyclerView with a letter bar
// at its right edge, built from the adapter's SectionIndexer sections; touching a letter scrolls to
// that section (its first item at the top). Width, margin and corner radius are in dp, text size in sp.
package in.myinnos.alphabetsindexfastscrollrecycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SectionIndexer;

public class IndexFastScrollRecyclerView extends RecyclerView {
    private int indexTextSize = 12;
    private int cornerRadius = 5;
    private float transparentValue = 0.6f;
    private float margin = 5;
    private float barWidth = 20;
    private int previewPadding = 5;
    private int textColor = Color.WHITE;
    private boolean barVisible = true;
    private int highlightColor = Color.GRAY;
    private boolean highlightVisible = true;
    private int currentSection = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndexFastScrollRecyclerView(Context context) {
        super(context);
    }

    public IndexFastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndexTextSize(int size) { indexTextSize = size; invalidate(); }
    public void setIndexBarCornerRadius(int radius) { cornerRadius = radius; invalidate(); }
    public void setIndexBarTransparentValue(float value) { transparentValue = value; invalidate(); }
    public void setIndexbarMargin(float value) { margin = value; invalidate(); }
    public void setIndexbarWidth(float value) { barWidth = value; invalidate(); }
    /**
     * The padding is stored but never read, because this stub draws no preview box with the
     * touched letter, unlike the library, which shows one while the bar is pressed.
     */
    public void setPreviewPadding(int padding) { previewPadding = padding; }
    public void setIndexBarTextColor(String color) { textColor = Color.parseColor(color); invalidate(); }
    public void setIndexBarVisibility(boolean visible) { barVisible = visible; invalidate(); }
    public void setIndexbarHighLateTextColor(String color) { highlightColor = Color.parseColor(color); invalidate(); }
    public void setIndexBarHighLateTextVisibility(boolean visible) { highlightVisible = visible; invalidate(); }

    private Object[] sections() {
        Object[] s = getAdapter() instanceof SectionIndexer ? ((SectionIndexer) getAdapter()).getSections() : null;
        return s == null ? new Object[0] : s;
    }

    private RectF barRect() {
        float d = getResources().getDisplayMetrics().density;
        return new RectF(getWidth() - (margin + barWidth) * d, margin * d, getWidth() - margin * d, getHeight() - margin * d);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Object[] sections = sections();
        if (!barVisible || sections.length == 0) return;
        RectF bar = barRect();
        float d = getResources().getDisplayMetrics().density;
        paint.setColor(Color.BLACK);
        paint.setAlpha((int) (255 * transparentValue));
        canvas.drawRoundRect(bar, cornerRadius * d, cornerRadius * d, paint);
        paint.setTextSize(indexTextSize * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        float step = bar.height() / sections.length;
        for (int i = 0; i < sections.length; i++) {
            paint.setColor(highlightVisible && i == currentSection ? highlightColor : textColor);
            float y = bar.top + step * i + (step - paint.ascent() - paint.descent()) / 2;
            canvas.drawText(String.valueOf(sections[i]), bar.centerX(), y, paint);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return touchesBar(e) || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return touchesBar(e) || super.onTouchEvent(e);
    }

    // Handles a press that starts in the bar, and its moves, until it is lifted.
    private boolean touchesBar(MotionEvent e) {
        Object[] sections = sections();
        RectF bar = barRect();
        int action = e.getActionMasked();
        if (!barVisible || sections.length == 0) return false;
        if (action == MotionEvent.ACTION_DOWN && !bar.contains(e.getX(), e.getY())) return false;
        if (action != MotionEvent.ACTION_DOWN && currentSection < 0) return false;
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            currentSection = -1;
        } else {
            int i = (int) ((e.getY() - bar.top) / bar.height() * sections.length);
            currentSection = Math.max(0, Math.min(sections.length - 1, i));
            stopScroll();
            int position = ((SectionIndexer) getAdapter()).getPositionForSection(currentSection);
            if (getLayoutManager() instanceof LinearLayoutManager) {
                // puts the section's first item at the top, not just somewhere on screen
                ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
            } else {
                scrollToPosition(position);
            }
        }
        invalidate();
        return true;
    }
}
