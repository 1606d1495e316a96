/*
 * Clips this FrameLayout and everything drawn inside it to a rounded rectangle. draw saves the
 * canvas, clips it to a path and restores it after the normal drawing. updateClipPath builds that
 * path and rebuilds it only when size, radius or mode have changed since the last build. roundMode
 * chooses which corners are rounded, and 0 turns clipping off.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopminiapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.fenvolin.lib.design.utils.DensityUtils;

/**
 * 圆角的FrameLayout; 可以使用setRoundMode设置圆角类型（0为不裁剪）
 */
public class RoundFrameLayout extends FrameLayout {

    /**
     * 1 rounds all four corners, 2 the left pair, 3 the top pair, 4 the right pair and 5 the
     * bottom pair.
     */
    private int roundMode = 1;
    private int cornerRadius; //圆角半径

    /**
     * These start at 0, and draw calls updateClipPath only when roundMode is nonzero, so
     * cachedRoundMode differs on the first call and the path is always built before it is used.
     */
    private int cachedWidth;//缓存view的宽值，减少冗余计算
    private int cachedHeight;
    private int cachedCornerRadius;
    private int cachedRoundMode;

    private Path clipPath;

    public RoundFrameLayout(Context context) {
        super(context);
        init();
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // A ViewGroup normally skips draw() when it has nothing of its own to paint; clearing this
        // flag makes the overridden draw, and so the clip, run.
        setWillNotDraw(false);

        clipPath = new Path();
        clipPath.setFillType(Path.FillType.EVEN_ODD);
        setCornerRadius(DensityUtils.dip2px(getContext(), 8));
    }

    /**
     * Neither setter rebuilds the path; the cache check in updateClipPath picks up new values on
     * the next draw.
     */
    public void setRoundMode(int roundMode) {
        this.roundMode = roundMode;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    /**
     * The path is rebuilt only when width, height, radius or roundMode differ from the cached
     * values.
     */
    private void updateClipPath() {
        if (getWidth() != cachedWidth
                || getHeight() != cachedHeight
                || cachedCornerRadius != cornerRadius
                || cachedRoundMode != roundMode) {
            cachedRoundMode = roundMode;
            cachedWidth = getWidth();
            cachedHeight = getHeight();
            cachedCornerRadius = cornerRadius;
            clipPath.reset();
            // Radii arrays hold x/y pairs for top-left, top-right, bottom-right and bottom-left.
            // With radius 24, mode 4 gives {0,0,24,24,24,24,0,0}, which rounds only the right
            // corners. A nonzero mode outside 1 to 5 leaves the path empty after reset.
            switch (roundMode) {
                case 4: //右侧圆角
                    clipPath.addRoundRect(new RectF(0,0,cachedWidth,cachedHeight),
                            new float[]{0,0,cornerRadius,cornerRadius,cornerRadius,cornerRadius,0,0}, Path.Direction.CW);
                    break;
                case 5: //底部左右圆角
                    clipPath.addRoundRect(new RectF(0,0,cachedWidth,cachedHeight),
                            new float[]{0,0,0,0,cornerRadius,cornerRadius,cornerRadius,cornerRadius}, Path.Direction.CW);
                    break;
                case 2: //左侧圆角
                    clipPath.addRoundRect(new RectF(0,0,cachedWidth,cachedHeight),
                            new float[]{cornerRadius,cornerRadius,0,0,0,0,cornerRadius,cornerRadius}, Path.Direction.CW);
                    break;
                case 3: //顶部左右圆角
                    clipPath.addRoundRect(new RectF(0,0,cachedWidth,cachedHeight),
                            new float[]{cornerRadius,cornerRadius,cornerRadius,cornerRadius,0,0,0,0}, Path.Direction.CW);
                    break;
                case 1: //四角全部圆角
                    clipPath.addRoundRect(new RectF(0,0,cachedWidth,cachedHeight), cornerRadius, cornerRadius, Path.Direction.CW);
                    break;
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (roundMode != 0) {
            // Restoring to this save count after drawing keeps the clip from reaching anything the
            // parent draws later.
            int saveId = canvas.save();
            updateClipPath();
            canvas.clipPath(clipPath);
            super.draw(canvas);
            canvas.restoreToCount(saveId);
        } else {
            super.draw(canvas);
        }
    }
}
