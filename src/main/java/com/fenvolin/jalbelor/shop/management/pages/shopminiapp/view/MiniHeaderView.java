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

/**
 * Header row with a title, a subtitle and an image, each of which can be overridden from XML
 * attributes.
 */
public class MiniHeaderView extends LinearLayout {

  public MiniHeaderView(Context context) {
    this(context, null);
  }

  public MiniHeaderView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MiniHeaderView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MiniHeaderView);

    View.inflate(context, R.layout.sm_mini_header_view, this);
    TextView title = findViewById(R.id.title);
    TextView subTitle = (TextView) findViewById(R.id.subtitle);
    ImageView arrow = findViewById(R.id.image);

    // Attributes are read by position in R.styleable.MiniHeaderView: 2 is the title, 1 the
    // subtitle, 0 the image. Reordering the styleable changes which value lands where.
    String titleText = a.getString(2);
    String subTitleText = a.getString(1);
    Drawable arrowImage = a.getDrawable(0);
    // A missing or empty attribute leaves the layout's own text or image in place.
    if (!TextUtils.isEmpty(titleText)) {
      title.setText(titleText);
    }
    if (!TextUtils.isEmpty(subTitleText)) {
      subTitle.setText(subTitleText);
    }
    if (arrowImage != null) {
      arrow.setImageDrawable(arrowImage);
    }

  }

}
