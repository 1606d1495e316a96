/*
 * Lays out child views in a fixed-column grid of equal-width cells and paints optional dividers in
 * the gaps between cells. Column count, spacing and dividers come from styled XML attributes or
 * from the setters. onMeasure derives the cell width from the available width and gives later
 * visible children the height measured for the first one. onLayout places children left to right
 * and wraps after the last column. dispatchDraw paints the dividers before the children, so the
 * children draw over them.
 */
package com.fenvolin.jalbelor.shop.management.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.fenvolin.jalbelor.shop.management.R;

public class GridLayout extends ViewGroup {
    private int columns = 1;
    private int verticalSpacing = 0;
    private int horizontalSpacing = 0;
    private Drawable horizontalDivider;
    private Drawable verticalDivider;

    public GridLayout(Context context) {
        this(context, null);
    }

    public GridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        columns = 3;
        // Attributes are read by index: 0 is the column count (default 1), 1 is vertical spacing,
        // 2 is horizontal spacing, and 3 is a divider used for both directions, which 4 and 5
        // replace for horizontal and vertical respectively.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.fx_GridLayout);
        columns = a.getInteger(0, 1);
        verticalSpacing = (int) a.getDimension(1, 0);
        horizontalSpacing = (int) a.getDimension(2, 0);
        verticalDivider = horizontalDivider = a.getDrawable(3);
        if (a.hasValue(4)) {
            horizontalDivider = a.getDrawable(4);
        }
        if (a.hasValue(5)) {
            verticalDivider = a.getDrawable(5);
        }
        a.recycle();
    }

    /**
     * The setters only store values and request no new layout or redraw, so changes apply on the
     * next measure and layout pass.
     */
    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    public int getVerticalSpacing() {
        return verticalSpacing;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public int getColumns() {
        return columns;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int height = heightMeasureSpec;
        if (widthSize > 0) {
            int count = this.getChildCount();
            int realWidth = widthSize - getPaddingLeft() - getPaddingRight();
            int columns = this.columns > 0 ? this.columns : 1;
            int horizontalSpacing = this.horizontalSpacing > 0 ? this.horizontalSpacing : 0;
            int verticalSpacing = this.verticalSpacing > 0 ? this.verticalSpacing : 0;
            // The padded width minus the gaps between columns is split evenly; for example 330 px,
            // no padding, 3 columns and 15 px spacing give (330 - 30) / 3 = 100 px per cell.
            float realItemWidth = (realWidth - (columns - 1) * horizontalSpacing) / (float) columns;
            int rows = 0;
            int visibleCount = 0;
            int itemHeight = 0;
            for (int i = 0; i < count; i++) {
                View v = this.getChildAt(i);
                if (v.getVisibility() != GONE) {
                    visibleCount++;
                    // A spec of 0 is UNSPECIFIED mode, so the first visible child chooses its own
                    // height; later children are measured at exactly that height, which makes
                    // every row the same height.
                    int childHeightSpec = 0;
                    if (itemHeight > 0) {
                        childHeightSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);
                    }
                    v.measure(MeasureSpec.makeMeasureSpec((int) realItemWidth, MeasureSpec.EXACTLY), childHeightSpec);
                    if (itemHeight == 0) {
                        itemHeight = v.getMeasuredHeight();
                    }
                }
            }
            // Ceiling division written as (visible - 1) / columns + 1: 7 visible children in 3
            // columns give 6 / 3 + 1 = 3 rows. With no visible children this still yields 1 row,
            // because -1 / columns truncates to 0.
            visibleCount--;
            rows = visibleCount / columns + 1;
            // For example, 3 rows of 100 px with 10 px spacing give 320 px plus the vertical
            // padding.
            height = getPaddingTop() + getPaddingBottom();
            if (rows > 0) {
                height += (itemHeight * rows) + (rows - 1) * verticalSpacing;
            }
        }
        setMeasuredDimension(widthSize, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = this.getChildCount();
        if (count == 0) {
            return;
        }
        int realWidth = r - l - getPaddingLeft() - getPaddingRight();
        int columns = this.columns > 0 ? this.columns : 1;
        int horizontalSpacing = this.horizontalSpacing > 0 ? this.horizontalSpacing : 0;
        int verticalSpacing = this.verticalSpacing > 0 ? this.verticalSpacing : 0;
        float realItemWidth = (realWidth - (columns - 1) * horizontalSpacing) / (float) columns;
        int top = getPaddingTop();
        float left = getPaddingLeft();
        int maxHeightInColumn = 0;
        int column = 0;
        for (int i = 0; i < count; i++) {
            View v = this.getChildAt(i);
            if (v.getVisibility() != GONE) {
                int vHeight = v.getMeasuredHeight();
                v.layout((int) left, top, (int) (left + realItemWidth), top + vHeight);
                if (maxHeightInColumn < vHeight) {
                    maxHeightInColumn = vHeight;
                }
                // After the last column the cursor wraps: top moves down by the tallest child of
                // the finished row plus verticalSpacing, and left goes back to the left padding.
                if (column >= columns - 1) {
                    top += maxHeightInColumn + verticalSpacing;
                    maxHeightInColumn = 0;
                    column = 0;
                    left = getPaddingLeft();
                } else {
                    column++;
                    left += realItemWidth + horizontalSpacing;
                }
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        final int count = getChildCount();
        final int columns = this.columns > 0 ? this.columns : 1;
        // Counts all children, GONE ones included, and rounds up: 7 children in 3 columns give 2
        // remainder 1, so 3 rows.
        int rows = count / columns;
        if (rows * columns < count) {
            rows++;
        }
        if (horizontalDivider != null) {
            for (int i = 0; i < rows - 1; i++) {
                View v = this.getChildAt(i * columns);
                // Each horizontal divider fills the verticalSpacing band below the first child of
                // every row except the last, across the full width.
                horizontalDivider.setBounds(0, v.getBottom(), this.getWidth(), v.getBottom() + verticalSpacing);
                horizontalDivider.draw(canvas);
            }
        }
        if (verticalDivider != null) {
            // Vertical dividers are positioned from the first row's children only, filling the
            // horizontalSpacing band to the right of each column except the last, over the full
            // height.
            for (int i = 1; i < Math.min(count, columns); i++) {
                View v = this.getChildAt(i - 1);
                verticalDivider.setBounds(v.getRight(), 0, v.getRight() + horizontalSpacing, this.getHeight());
                verticalDivider.draw(canvas);
            }
        }
        super.dispatchDraw(canvas);
    }
}
