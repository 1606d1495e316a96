/*
 * A relative layout that fills itself with the statistics item layout and binds its child views
 * with ButterKnife. Callers can set only the value text and the caption text.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopmanagenment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvolin.jalbelor.shop.management.R;

public class ShopStatisticHeaderItem extends RelativeLayout {
    @BindView(R.id.statistics_name)
    TextView statistics_name;
    @BindView(R.id.statistics_name_info)
    ImageView statistics_name_info;
    @BindView(R.id.statistics_val)
    TextView statistics_val;
    @BindView(R.id.statistics_cname)
    TextView statistics_cname;
    @BindView(R.id.statistics_trend)
    ImageView statistics_trend;
    @BindView(R.id.statistics_diff)
    TextView statistics_diff;

    /**
     * No Context-only constructor is declared, so every creation path must supply an AttributeSet.
     */
    public ShopStatisticHeaderItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopStatisticHeaderItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be attached to this view before bind runs, because bind looks up the
        // child ids inside this view.
        View.inflate(context, R.layout.sm_shop_statistics_item, this);
        ButterKnife.bind(this, this);
    }

    public void setStatisticsVal(String statisticVal) {
        statistics_val.setText(statisticVal);
    }

    public void setStatisticsCname(String statisticCname) {
        statistics_cname.setText(statisticCname);
    }

}
