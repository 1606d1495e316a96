/*
 * Shows a shop's credit grade from a ShopInfo passed in the launching intent under "shopInfo", and
 * links to a web page that explains grades. onCreate binds the layout views, reads the extra and
 * then calls initWidgetState. initWidgetState shows one of two states: a no-grade message, or the
 * score text with a row of grade icons. The credit type picks the icon drawable and the credit
 * number sets how many icons are drawn. Any exception while filling the views falls back to the
 * no-grade message.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopgrade;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.qualator.framework.Framework;

public class ShopGradeActivity extends BaseActivity {

    @BindView(R.id.grade_unit_file)
    LinearLayout llGradeUnitFile;
    @BindView(R.id.grade)
    TextView tvGrade;
    @BindView(R.id.ratingBar)
    LinearLayout llRatingBar;
    @BindView(R.id.no_grade)
    TextView tvNoGrade;
    private ShopInfo shopInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_grade_activity);
        ButterKnife.bind(this);
        // The extra must be read before initWidgetState runs; a missing extra leaves shopInfo
        // null, and the resulting exception is caught there and turned into the no-grade state.
        shopInfo = (ShopInfo) getIntent().getSerializableExtra("shopInfo");
        initWidgetState();
    }

    @Override
    protected boolean isNeedTitleBar() {
        return true;
    }

    @Override
    protected String getCustomerTitle() {
        return "";
    }

    @Override
    protected boolean isNeedLoadStatusView() {
        return true;
    }

    @OnClick(R.id.check_file)
    void checkFileClick(){
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020248, null, null);//查看档案
        // Reads the page URL from app config by the given key path, and uses the built-in default
        // when config holds no value.
        String share_url = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(),"https://m.qualator.com/help/help_detail.php?d=38",new String[]{"", "url", "seller_rate"});
        Bundle bundle = new Bundle();
        bundle.putString("title",getString(R.string.sm_myshop_grade_check));
        bundle.putString("url",share_url);
        WDWebPageHelper.openWebPage(this,bundle);
    }

    private void initWidgetState(){
        try {
            String num = shopInfo.getCredit_num();
            String type = shopInfo.getCredit_type();
            int resId = 0;
            // An empty count, an empty type or type "0" all mean the shop has no grade, so only
            // the no-grade text is shown.
            if(TextUtils.isEmpty(num)||TextUtils.isEmpty(type)||"0".equals(type)){
                llGradeUnitFile.setVisibility(View.GONE);
                tvNoGrade.setVisibility(View.VISIBLE);
                llRatingBar.setVisibility(View.GONE);
            }else{
                llGradeUnitFile.setVisibility(View.VISIBLE);
                tvNoGrade.setVisibility(View.GONE);
                llRatingBar.setVisibility(View.VISIBLE);
                tvGrade.setText(shopInfo.getCredit_score());
                // Type picks the icon family ("1" to "4"). A count of exactly "1" uses the big
                // icon and any other count uses the middle one, so type "2" with num "3" gives
                // three middle diamond icons.
                if("1".equals(type)){
                    if("1".equals(num)){
                        resId = R.drawable.sm_kdwd_grade_heart_big;
                    }else{
                        resId = R.drawable.sm_kdwd_grade_heart_middle;
                    }
                }else if("2".equals(type)){
                    if("1".equals(num)){
                        resId = R.drawable.sm_kdwd_grade_diamond_big;
                    }else{
                        resId = R.drawable.sm_kdwd_grade_diamond_middle;
                    }
                }else if("3".equals(type)){
                    if("1".equals(num)){
                        resId = R.drawable.sm_kdwd_grade_bluecrown_big;
                    }else{
                        resId = R.drawable.sm_kdwd_grade_bluecrown_middle;
                    }
                }else if("4".equals(type)){
                    if("1".equals(num)){
                        resId = R.drawable.sm_kdwd_grade_goldcrown_big;
                    }else{
                        resId = R.drawable.sm_kdwd_grade_goldcrown_middle;
                    }
                }
                // A type outside "1" to "4", such as "5", leaves resId at 0, so the icon row is
                // hidden while the score text stays visible.
                if(resId != 0){
                    // Clears the row so it holds only the icons added below.
                    llRatingBar.removeAllViews();
                    ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    // A non-numeric count throws NumberFormatException here and ends in the catch
                    // block. A count of "0" or less adds no icons but leaves the row visible.
                    Integer numInt = Integer.parseInt(num);
                    for(int i=0; i<numInt; i++){
                        ImageView imageView = new ImageView(this);
                        imageView.setBackgroundResource(resId);
                        imageView.setLayoutParams(layoutParams);
                        llRatingBar.addView(imageView);
                    }
                }else{
                    llRatingBar.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Shows the no-grade text, hides the icon row and then passes the exception to the
            // shared handler.
            tvNoGrade.setVisibility(View.VISIBLE);
            llRatingBar.setVisibility(View.GONE);
            WDBusinessUtils.dealWithException(e);
        }
    }
}
