/*
 * Shows one of two areas depending on the cached shop's warrant flag, and opens a web page from
 * either xieyi view. onCreate binds the views, then calls refreshOpenArea once. Each tap resolves
 * an address from app config and passes it to WDWebPageHelper in a Bundle under the key "url". The
 * page has a title bar but no load-status view.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting.includepages;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.manager.ShopInfoManager;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.qualator.framework.Framework;

public class GuaranteeActivity extends BaseActivity {

    @BindView(R.id.has_open_area)
    View mHasOpenView;

    @BindView(R.id.open_area)
    View mOpenView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_page_setguarantee);
        ButterKnife.bind(this);
        // Runs only at creation, so later changes to the cached shop info do not redraw the areas.
        refreshOpenArea();
    }

    @OnClick({R.id.xieyi, R.id.xieyi1})
    void xieyiClick() {
        // Looks the address up in app config under the key path h5, url,
        // assureTransactionAgreementUrl.
        String url = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(), " https://agreements.example/guarantee.html", new String[]{"h5", "url", "assureTransactionAgreementUrl"});
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        WDWebPageHelper.openWebPage(this, bundle);
    }

    @Override
    protected String getCustomerTitle() {
        return getString(R.string.sm_myshop_guarantee);
    }

    @Override
    protected boolean isNeedLoadStatusView() {
        return false;
    }

    @Override
    protected boolean isNeedTitleBar() {
        return true;
    }

    /**
     * mOpenView shows when warrant_flag is not 1. mHasOpenView shows when warrant_flag is 1, and also
     * when no shop info is cached yet.
     */
    private void refreshOpenArea() {
        ShopInfo shopInfo = ShopInfoManager.getInstance().getShopInfo();
        if (shopInfo != null) {
            // Any value other than 1, such as 0 or 2, takes this branch.
            if (shopInfo.getWarrant_flag() != 1) {
                mHasOpenView.setVisibility(View.GONE);
                mOpenView.setVisibility(View.VISIBLE);
            } else {
                mHasOpenView.setVisibility(View.VISIBLE);
                mOpenView.setVisibility(View.GONE);
            }
        } else {
            mHasOpenView.setVisibility(View.VISIBLE);
            mOpenView.setVisibility(View.GONE);
        }
    }
}
