/*
 * Inflates a fixed share layout into itself as a LinearLayout and adds no behaviour of its own.
 */
package com.fenvolin.jalbelor.shop.management.pages.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.fenvolin.jalbelor.shop.management.R;

public class ShopMiniView extends LinearLayout{
    public ShopMiniView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopMiniView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the inflated views directly as children of this view.
        View.inflate(context, R.layout.sm_share_mini_layout,this);
    }

}
