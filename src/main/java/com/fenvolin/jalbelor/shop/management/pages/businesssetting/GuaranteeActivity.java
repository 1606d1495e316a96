/*
 * Shows whether the shop has the guarantee service on, and links to its agreement. onCreate reads
 * the cached ShopInfo from ShopService once and shows one of two areas based on its warrant flag.
 * No network call is made, so the view reflects whatever was cached when the screen opened. Both
 * agreement links open the same web page, whose address comes from app config.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.fenvolin.jalbelor.shop.management.service.ShopService;
import com.qualator.framework.Framework;

public class GuaranteeActivity extends BaseActivity{

    @BindView(R.id.has_open_area)
    View mHasOpenView;
    @BindView(R.id.open_area)
    View mOpenView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_page_setguarantee);
        ButterKnife.bind(this);

        setGuranteeState();
    }

    @OnClick({R.id.xieyi,R.id.xieyi1})
    void xieyiClick(){
        // The address is looked up in app config under the "h5", "url" and
        // "assureTransactionAgreementUrl" keys, with the literal string passed as the default.
        String url = AppConfigAgent.getConfigParamsByDefault(Framework.appContext()," https://pages.example/guarantee/agreement.html","h5","url","assureTransactionAgreementUrl");
        Bundle bundle = new Bundle();
        bundle.putString("url",url);
        WDWebPageHelper.openWebPage(this,bundle);
    }


    /**
     * mOpenView shows when warrant_flag is not 1. mHasOpenView shows when warrant_flag is 1 or
     * when no shop info is cached, and hides for any other flag.
     */
    private void setGuranteeState(){
        final ShopInfo shopinfo = ShopService.getInstance().getShopInfo();

        if (shopinfo != null){
            if (shopinfo.getWarrant_flag() != 1){
                mHasOpenView.setVisibility(View.GONE);
                mOpenView.setVisibility(View.VISIBLE);
            }else{
                mHasOpenView.setVisibility(View.VISIBLE);
                mOpenView.setVisibility(View.GONE);
            }
        } else {
            mHasOpenView.setVisibility(View.VISIBLE);
            mOpenView.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isNeedTitleBar() {
        return true;
    }

    @Override
    protected String getCustomerTitle() {
        return getString(R.string.sm_myshop_guarantee);
    }

    /**
     * The page shows only cached data, so it asks for no load-status view.
     */
    @Override
    protected boolean isNeedLoadStatusView() {
        return false;
    }
}
