/*
 * Lays out children in a fixed number of equal-width columns, sizes every row from the first
 * visible child's measured height, and paints optional drawables in the spacing gaps. onMeasure
 * and onLayout each work out the column width the same way, from width, padding, column count and
 * horizontal spacing, so a change to one formula must be mirrored in the other. GONE children take
 * no cell anywhere, and dispatchDraw and getVisibleChildAt count only visible children, so divider
 * positions match the cells. The setters only store values and do not request a new layout
 * themselves.
 */
package com.fenvolin.jalbelor.shop.management.pages.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.fenvolin.jalbelor.shop.management.R;

public class GridLayout extends ViewGroup {

    /**
     * Column count; zero or negative values are treated as 1 wherever the grid is computed.
     */
    private int columns = 1;
    /**
     * Gap in pixels between rows, also used as the height of each row divider.
     */
    private int verticalSpacing = 0;
    /**
     * Gap in pixels between columns, also used as the width of each column divider.
     */
    private int horizontalSpacing = 0;

    /**
     * Drawn in the gaps between rows and between columns; a null drawable skips that kind of
     * divider.
     */
    private Drawable rowDivider;
    private Drawable columnDivider;

    public GridLayout(Context context) {
        this(context, null);
    }

    public GridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        columns = 3;

        // Attributes are read by index: 0 is the column count (default 1), 5 and 2 are the
        // vertical and horizontal spacing, and 3 is a divider for both directions that 4 and 1 can
        // replace for rows and columns.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.fx_GridLayout);
        columns = a.getInteger(0, 1);
        verticalSpacing = (int) a.getDimension(5, 0);
        horizontalSpacing = (int) a.getDimension(2, 0);

        // A shared divider, optionally overridden per direction
        rowDivider = columnDivider = a.getDrawable(3);
        // The hasValue check means an absent override keeps the shared drawable instead of
        // becoming null.
        if (a.hasValue(4)) {
            rowDivider = a.getDrawable(4);
        }
        if (a.hasValue(1)) {
            columnDivider = a.getDrawable(1);
        }

        // The TypedArray is recycled only after every value has been read from it.
        a.recycle();
    }

    public void setHorizontalSpacing(int spacing) {
        this.horizontalSpacing = spacing;
    }

    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    public void setVerticalSpacing(int spacing) {
        this.verticalSpacing = spacing;
    }

    public int getVerticalSpacing() {
        return verticalSpacing;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public int getColumns() {
        return this.columns;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is taken from the spec as given; when it is positive the height is replaced by the
        // grid height, otherwise the spec's height size is used unchanged.
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (measuredWidth > 0) {
            int paddingLeft = getPaddingLeft();
            int paddingRight = getPaddingRight();
            int totalWidth = measuredWidth - paddingLeft - paddingRight;
            int columns = this.columns > 0 ? this.columns : 1;
            int hSpacing = horizontalSpacing > 0 ? horizontalSpacing : 0;
            int vSpacing = verticalSpacing > 0 ? verticalSpacing : 0;

            // Example: width 330, no padding, 3 columns and spacing 15 give 330 - 2*15 = 300, so
            // each column is 100 wide; the float keeps any fraction until it is cast.
            int horizontalSpace = totalWidth - (columns - 1) * hSpacing;
            float columnWidth = ((float) horizontalSpace) / columns;

            int count = getChildCount();
            int affectChildCount = 0;
            int rowHeight = 0;
            for (int idx = 0; idx < count; idx++) {
                View childView = getChildAt(idx);
                if (childView.getVisibility() == View.GONE) {
                    continue;
                }
                // A spec of 0 is UNSPECIFIED, so the first visible child picks its own height and
                // later children are forced EXACTLY to it, which makes every row the same height;
                // if that height is 0, the next child also measures freely.
                int childHeightMeasureSpec = 0;
                affectChildCount++;
                if (rowHeight > 0) {
                    childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY);
                }
                childView.measure(MeasureSpec.makeMeasureSpec((int) columnWidth, MeasureSpec.EXACTLY), childHeightMeasureSpec);
                if (rowHeight == 0) {
                    rowHeight = childView.getMeasuredHeight();
                }
            }
            // Rounds the visible count up to whole rows: 7 children in 3 columns give 6/3 + 1 = 3
            // rows. With no visible child, rowHeight stays 0, so only padding adds to the height.
            int rows = (affectChildCount - 1) / columns + 1;

            measuredHeight = getPaddingTop() + getPaddingBottom();
            if (rows > 0) {
                // Adds one vertical gap between each pair of rows and none after the last row.
                measuredHeight += rowHeight * rows + vSpacing * (rows - 1);
            }
        }
        this.setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childrenCount = getChildCount();
        if (childrenCount == 0) {
            return;
        }

        // Uses the width of the assigned bounds rather than the measured width, with the same
        // column formula as onMeasure.
        int measuredWidth = r - l;
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int totalWidth = measuredWidth - paddingLeft - paddingRight;
        int columns = this.columns > 0 ? this.columns : 1;
        int hSpacing = horizontalSpacing > 0 ? horizontalSpacing : 0;
        int vSpacing = verticalSpacing > 0 ? verticalSpacing : 0;

        int horizontalSpace = totalWidth - (columns - 1) * hSpacing;
        float columnWidth = ((float) horizontalSpace) / columns;

        int colIdx = 0;
        int top = getPaddingTop();
        // Left is kept as a float so fractional column widths add up without drift; each edge is
        // truncated only when it is passed to layout.
        float left = paddingLeft;
        int rowHeight = 0;
        for (int idx = 0; idx < childrenCount; idx++) {
            View childView = getChildAt(idx);
            if (childView.getVisibility() == View.GONE) {
                continue;
            }

            int childMeasuredHeight = childView.getMeasuredHeight();
            // Each child keeps its own measured height and is top-aligned in its row, with the
            // column width as its width.
            childView.layout((int) left, top, (int) (left + columnWidth), top + childMeasuredHeight);

            if (rowHeight < childMeasuredHeight) {
                rowHeight = childMeasuredHeight;
            }

            // After the last column the position wraps back to the left padding and moves down by
            // the tallest child in that row plus vertical spacing; with 3 columns, children 0 to 2
            // fill row one and child 3 starts row two.
            if (colIdx >= columns - 1) {
                colIdx = 0;
                left = getPaddingLeft();
                top += rowHeight + vSpacing;
                rowHeight = 0;
            } else {
                colIdx++;
                left += columnWidth + hSpacing;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int childCount = 0;
        for (int idx = 0; idx < getChildCount(); idx++) {
            if (getChildAt(idx).getVisibility() != View.GONE) {
                childCount++;
            }
        }
        int columns = this.columns > 0 ? this.columns : 1;
        // Counts visible children only and takes the ceiling: 7 children in 3 columns
        // give 3 lines.
        int lineCount = childCount / columns;
        if (lineCount * columns < childCount) {
            lineCount++;
        }
        int y;

        // Dividers are drawn before super.dispatchDraw, so children paint over them.
        if (rowDivider != null) {
            // One divider goes below each row except the last, at the bottom of that row's first
            // visible child, spanning the whole view width; i * columns stays below the visible
            // count, so the child is found.
            for (int i = 0; i < lineCount - 1; i++) {
                View child = getVisibleChildAt(i * columns);
                y = child.getBottom();
                rowDivider.setBounds(0, y, getWidth(), y + verticalSpacing);
                rowDivider.draw(canvas);
            }
        }

        if (columnDivider != null) {
            // Vertical dividers follow the right edges of the first row's children, one per gap,
            // at full view height; with fewer children than columns, only gaps between existing
            // children get one.
            for (int i = 1; i < Math.min(childCount, columns); i++) {
                View child = getVisibleChildAt(i - 1);
                int x = child.getRight();
                columnDivider.setBounds(x, 0, x + horizontalSpacing, getHeight());
                columnDivider.draw(canvas);
            }
        }
        super.dispatchDraw(canvas);
    }

    /**
     * Maps an index that counts only visible children to the child itself; returns null when the
     * index is at or past the visible count.
     */
    private View getVisibleChildAt(int index) {
        int n = 0;
        for (int idx = 0; idx < getChildCount(); idx++) {
            View child = getChildAt(idx);
            if (child.getVisibility() != View.GONE) {
                if (n == index) {
                    return child;
                }
                n++;
            }
        }
        return null;
    }

}
