/* Stand-in for the chart library's pie chart. */
package com.github.mikephil.charting.charts;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.HashSet;
import java.util.Set;

/**
 * A View drawing each entry as an arc in its colour, with an optional hole, the values written by
 * the data's formatter, a legend row of colours, turning by drag and highlighting a slice by tap.
 */
public class PieChart extends View {
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * The description is kept only as a switch and is never drawn, while the library writes its
     * description text in a corner by default.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Set<Integer> highlighted = new HashSet<>();
    private final float[] extraOffsets = new float[4];

    private PieData data;
    private boolean usePercentValues;
    private boolean drawHole = true;
    private float holeRadiusPercent = 50f;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private float dragDecelerationFrictionCoef = 0.9f;
    private float phaseY = 1f;

    private float touchStartAngle;
    private float touchStartRotation;
    private float touchDownX;
    private float touchDownY;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        holePaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(PieData data) {
        this.data = data;
        highlighted.clear();
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Values written as their share of the total in percent instead of as given. */
    public void setUsePercentValues(boolean usePercentValues) {
        this.usePercentValues = usePercentValues;
        invalidate();
    }

    /** Space around the pie, in dp: left, top, right, bottom. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
        invalidate();
    }

    /** Kept for a fling after a drag, which this chart does not do: turning stops with the finger. */
    public void setDragDecelerationFrictionCoef(float coef) {
        this.dragDecelerationFrictionCoef = Math.max(0f, Math.min(coef, 0.999f));
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
        invalidate();
    }

    public void setHoleColor(int color) {
        holePaint.setColor(color);
        invalidate();
    }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        this.holeRadiusPercent = percent;
        invalidate();
    }

    /** Where the first slice starts, in degrees clockwise from 3 o'clock. */
    public void setRotationAngle(float angle) {
        this.rotationAngle = angle;
        invalidate();
    }

    public void setRotationEnabled(boolean enabled) {
        this.rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        this.highlightPerTapEnabled = enabled;
    }

    /** Slices (by index) drawn pushed out by the data set's selection shift; null clears them. */
    public void highlightValues(int[] indices) {
        highlighted.clear();
        if (indices != null) {
            for (int index : indices) {
                highlighted.add(index);
            }
        }
        invalidate();
    }

    /** Grows the slices from nothing to their size. */
    public void animateY(int durationMillis, final Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return Easing.ease(easing, input);
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = data != null ? data.getYValueSum() : 0f;
        // Without data, or with a zero total, the view stays blank, while the library writes its
        // no-data text when no data is set.
        if (total <= 0f) {
            return;
        }
        PieDataSet set = data.getDataSet();
        float shift = dp(set.getSelectionShift());
        float legendHeight = legend.isEnabled() ? dp(24) : 0f;
        float left = dp(extraOffsets[0]) + shift;
        float top = dp(extraOffsets[1]) + shift;
        float right = getWidth() - dp(extraOffsets[2]) - shift;
        float bottom = getHeight() - dp(extraOffsets[3]) - shift - legendHeight;
        float radius = Math.min(right - left, bottom - top) / 2f;
        if (radius <= 0f) {
            return;
        }
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        float holeRadius = drawHole ? radius * holeRadiusPercent / 100f : 0f;
        float gap = (float) Math.toDegrees(dp(set.getSliceSpace()) / radius);

        textPaint.setColor(data.getValueTextColor());
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, data.getValueTextSize(),
                getResources().getDisplayMetrics()));
        float angle = rotationAngle;
        for (int i = 0; i < set.getEntries().size(); i++) {
            float value = set.getEntries().get(i).getValue();
            float sweep = value / total * 360f * phaseY;
            float mid = (float) Math.toRadians(angle + sweep / 2f);
            float push = highlighted.contains(i) ? shift : 0f;
            float sx = cx + (float) Math.cos(mid) * push;
            float sy = cy + (float) Math.sin(mid) * push;
            oval.set(sx - radius, sy - radius, sx + radius, sy + radius);
            slicePaint.setColor(set.getColor(i));
            float drawnSweep = set.getEntries().size() > 1 ? Math.max(0f, sweep - gap) : sweep;
            canvas.drawArc(oval, angle + (sweep - drawnSweep) / 2f, drawnSweep, true, slicePaint);
            if (data.getValueFormatter() != null && sweep > 0f) {
                float shown = usePercentValues ? value / total * 100f : value;
                float r = drawHole ? (holeRadius + radius) / 2f : radius * 0.65f;
                canvas.drawText(data.getValueFormatter().getFormattedValue(shown),
                        sx + (float) Math.cos(mid) * r, sy + (float) Math.sin(mid) * r - (textPaint.ascent() + textPaint.descent()) / 2f,
                        textPaint);
            }
            angle += sweep;
        }
        // Only the hole is drawn, with no see-through ring around it as the library draws by
        // default.
        if (drawHole) {
            canvas.drawCircle(cx, cy, holeRadius, holePaint);
        }
        // The legend is only a row of colour squares with no labels, while the library writes each
        // entry's label beside its colour.
        if (legend.isEnabled()) {
            float size = dp(10);
            float x = left;
            float y = getHeight() - dp(extraOffsets[3]) - legendHeight / 2f - size / 2f;
            for (int i = 0; i < set.getEntries().size(); i++) {
                slicePaint.setColor(set.getColor(i));
                canvas.drawRect(x, y, x + size, y + size, slicePaint);
                x += size * 2;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || (!rotationEnabled && !highlightPerTapEnabled)) {
            return super.onTouchEvent(event);
        }
        float touchAngle = angleAt(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchStartAngle = touchAngle;
                touchStartRotation = rotationAngle;
                touchDownX = event.getX();
                touchDownY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (rotationEnabled) {
                    rotationAngle = touchStartRotation + touchAngle - touchStartAngle;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (highlightPerTapEnabled && Math.hypot(event.getX() - touchDownX, event.getY() - touchDownY) < dp(8)) {
                    toggleHighlight(touchAngle);
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void toggleHighlight(float touchAngle) {
        float total = data.getYValueSum();
        if (total <= 0f) {
            return;
        }
        float offset = ((touchAngle - rotationAngle) % 360f + 360f) % 360f;
        float start = 0f;
        PieDataSet set = data.getDataSet();
        for (int i = 0; i < set.getEntries().size(); i++) {
            float sweep = set.getEntries().get(i).getValue() / total * 360f;
            if (offset >= start && offset < start + sweep) {
                boolean was = highlighted.contains(i);
                highlighted.clear();
                if (!was) {
                    highlighted.add(i);
                }
                invalidate();
                return;
            }
            start += sweep;
        }
    }

    /**
     * Angles are taken around the view's centre, not around the pie's centre that onDraw uses; the
     * two differ when the offsets are uneven or the legend is on. The library measures around the
     * pie's centre.
     */
    private float angleAt(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
