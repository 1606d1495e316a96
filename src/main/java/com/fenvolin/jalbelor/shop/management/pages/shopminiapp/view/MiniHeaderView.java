/*
 * Custom header view that inflates sm_mini_header_view into itself and fills its title, subtitle
 * and image from XML attributes. Where an attribute is absent or empty, the inflated layout's own
 * value stays.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopminiapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvolin.jalbelor.shop.management.R;

public class MiniHeaderView extends LinearLayout {

  public MiniHeaderView(Context context) {
    this(context, null);
  }

  public MiniHeaderView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MiniHeaderView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    // The styled attributes are obtained before inflation and held until the recycle at the end,
    // so every read below must come before that call.
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MiniHeaderView);

    View.inflate(context, R.layout.sm_mini_header_view, this);
    TextView title = findViewById(R.id.title);
    TextView subTitle = (TextView) findViewById(R.id.sub_title);
    ImageView arrow = findViewById(R.id.image);

    // Attributes are read by their index names in R.styleable.MiniHeaderView: the title, the
    // subtitle and the image (aapt orders the styleable by attribute id, not as declared).
    String titleText = a.getString(R.styleable.MiniHeaderView_title);
    String subTitleText = a.getString(R.styleable.MiniHeaderView_sub_title);
    Drawable arrowImage = a.getDrawable(R.styleable.MiniHeaderView_icon);
    // A missing attribute gives null and an empty one gives "", and both leave the layout's own
    // text in place.
    if (!TextUtils.isEmpty(titleText)) {
      title.setText(titleText);
    }
    if (!TextUtils.isEmpty(subTitleText)) {
      subTitle.setText(subTitleText);
    }
    // A missing drawable attribute gives null, so the image from the layout is kept.
    if (arrowImage != null) {
      arrow.setImageDrawable(arrowImage);
    }
    // Recycling hands the TypedArray back for reuse, so reading from it after this line is not
    // allowed.
    a.recycle();

  }

}
