/*
 * Shows the shop's credit grade. onCreate reads a ShopInfo from the launching intent, and
 * initViews inflates the layout and binds the view fields. populate then wires the help link and
 * fills in the grade: a score label plus a row of repeated icons whose artwork depends on the
 * credit type and count. initViews must run before populate, because populate uses every bound
 * field.
 */
package com.fenvolin.jalbelor.shop.management.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.qualator.framework.Framework;

public class ShopGradeActivity extends BaseActivity {

    private RelativeLayout checkFileLayout;
    private LinearLayout gradeUnitLayout;
    private TextView gradeText;
    private LinearLayout ratingBar;
    private TextView noGradeText;
    /**
     * May be null if the intent has no "shopInfo" extra; populate then throws on the first getter,
     * and its catch block shows the no-grade text.
     */
    private ShopInfo shopInfo;

    @Override
    protected String getCustomerTitle() {
        return "店铺等级";
    }

    @Override
    protected boolean isNeedTitleBar() {
        return true;
    }

    @Override
    protected boolean isNeedLoadStatusView() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shopInfo = (ShopInfo) getIntent().getSerializableExtra("shopInfo");
        initViews();
        populate();
    }

    private void initViews() {
        setContentView(R.layout.sm_grade_activity);
        checkFileLayout = (RelativeLayout) findViewById(R.id.check_file);
        gradeUnitLayout = (LinearLayout) findViewById(R.id.grade_unit_file);
        gradeText = (TextView) findViewById(R.id.grade);
        ratingBar = (LinearLayout) findViewById(R.id.ratingBar);
        noGradeText = (TextView) findViewById(R.id.no_grade);
    }

    private void populate() {
        checkFileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendStatisticsLog.sendUserLog(R.string.flurry_020248, null, null);
                // The literal URL is the default passed to the config lookup, so the page still
                // opens when no configured value exists.
                String url = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(), "https://m.shop.example/help/help_detail.php?d=38", "h5", "url", "seller_rate");
                Bundle b = new Bundle();
                b.putString("title", getString(R.string.sm_myshop_grade_check));
                b.putString("url", url);
                WDWebPageHelper.openWebPage(ShopGradeActivity.this, b);
            }
        });
        try {
            String mCreditNum = shopInfo.getCredit_num();
            String mCreditType = shopInfo.getCredit_type();
            // A grade is shown only when both fields are non-empty and the type is not "0";
            // otherwise the else branch hides the grade unit and the icon row and shows the
            // no-grade text.
            if (!TextUtils.isEmpty(mCreditNum) && !TextUtils.isEmpty(mCreditType) && !"0".equals(mCreditType)) {
                gradeUnitLayout.setVisibility(View.VISIBLE);
                noGradeText.setVisibility(View.GONE);
                ratingBar.setVisibility(View.VISIBLE);
                gradeText.setText(shopInfo.getCredit_score());
                // Zero means no drawable matched: a type outside "1" to "4" keeps 0 and hides the
                // icon row.
                int backgroundResId = 0;
                if ("1".equals(mCreditType)) {
                    // A count of "1" picks the big icon and any other count picks the middle one;
                    // for example, type "2" with count "3" gives three diamond_middle icons.
                    if ("1".equals(mCreditNum)) {
                        backgroundResId = R.drawable.sm_kdwd_grade_heart_big;
                    } else {
                        backgroundResId = R.drawable.sm_kdwd_grade_heart_middle;
                    }
                } else if ("2".equals(mCreditType)) {
                    if ("1".equals(mCreditNum)) {
                        backgroundResId = R.drawable.sm_kdwd_grade_diamond_big;
                    } else {
                        backgroundResId = R.drawable.sm_kdwd_grade_diamond_middle;
                    }
                } else if ("3".equals(mCreditType)) {
                    if ("1".equals(mCreditNum)) {
                        backgroundResId = R.drawable.sm_kdwd_grade_bluecrown_big;
                    } else {
                        backgroundResId = R.drawable.sm_kdwd_grade_bluecrown_middle;
                    }
                } else if ("4".equals(mCreditType)) {
                    if ("1".equals(mCreditNum)) {
                        backgroundResId = R.drawable.sm_kdwd_grade_goldcrown_big;
                    } else {
                        backgroundResId = R.drawable.sm_kdwd_grade_goldcrown_middle;
                    }
                }
                if (backgroundResId != 0) {
                    // Clears earlier icons so a repeated call does not add to the old row.
                    ratingBar.removeAllViews();
                    // One LayoutParams instance is shared by every icon added below.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // A non-numeric count throws NumberFormatException, which the catch below
                    // handles; zero or a negative count adds no icons.
                    Integer creditNum = Integer.parseInt(mCreditNum);
                    for (int i = 0; i < creditNum; i++) {
                        ImageView imageview = new ImageView(this);
                        imageview.setBackgroundResource(backgroundResId);
                        imageview.setLayoutParams(params);
                        ratingBar.addView(imageview);
                    }
                } else {
                    ratingBar.setVisibility(View.GONE);
                }
            } else {
                gradeUnitLayout.setVisibility(View.GONE);
                noGradeText.setVisibility(View.VISIBLE);
                ratingBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Visibility of the grade unit is not changed here, so if the exception comes after it
            // was made visible, it stays visible.
            noGradeText.setVisibility(View.VISIBLE);
            ratingBar.setVisibility(View.GONE);
            WDBusinessUtils.dealWithException(e);
        }
    }
}
