/*
 * Adds one image view to a CellView row, placed before the arrow slot at a fixed 48 dp square, and
 * forwards the image setters to it. A styled flag picks a CircleImageView instead of a plain
 * ImageView at construction, and a styled drawable becomes the first image. setImageUrl loads a
 * remote image through the shared image service.
 */
package com.fenvolin.jalbelor.shop.management.pages.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fenvolin.lib.design.utils.DensityUtils;
import com.fenvolin.lib.design.widget.CellView;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.service.ServiceLocator;

public class ImageCell extends CellView {

    private ImageView imageView;

    public ImageCell(Context context) {
        this(context, null);
    }

    public ImageCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);

        // Attribute index 0 is the circle flag (default false) and index 1 is the default
        // drawable, which may be null.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageCell, defStyleAttr, 0);

        Drawable defaultDrawable = a.getDrawable(1);
        boolean circle = a.getBoolean(0, false);
        a.recycle();

        if (circle) {
            imageView = new CircleImageView(getContext());
        } else {
            imageView = new ImageView(getContext());
        }

        // Both dimensions are converted from 48 dp to pixels before the view is added.
        LayoutParams lp = generateDefaultLayoutParams();
        lp.before = LayoutParams.Before.ARROW;
        lp.height = DensityUtils.dip2px(getContext(), 48);
        lp.width = DensityUtils.dip2px(getContext(), 48);
        addView(imageView, lp);

        setImageDrawable(defaultDrawable);
    }

    public void setImageUrl(String url) {
        // The placeholder drawable is shown in the image view while the URL is loading.
        ServiceLocator.getImageService().with(getContext()).load(url).placeholder(R.drawable.sm_add_img_bg).into(imageView);
    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    public void setImageDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public void setImageBitmap(Bitmap bm) {
        imageView.setImageBitmap(bm);
    }

}
