/*
 * Shows the guarantee-transaction screen. It fills fixed texts, makes both agreement links open
 * the same web page taken from app config, and chooses which area to show from the shop's warrant
 * flag. In onCreate, initViews must run before updateGuaranteeVisibility because it assigns the
 * two views that method toggles. initTexts and bindAgreementClicks look up their own views, so
 * their order does not matter.
 */
package com.fenvolin.jalbelor.shop.management.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.util.AppConfigKeys;
import com.fenvolin.jalbelor.shop.management.api.IShopManagerService;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.qualator.framework.Framework;

public class GuaranteeActivity extends BaseActivity {

    private View hasOpenArea;
    private View openArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_setguarantee_activity);
        initTexts();
        initViews();
        bindAgreementClicks();
        updateGuaranteeVisibility();
    }

    private void initViews() {
        hasOpenArea = findViewById(R.id.has_open_area);
        openArea = findViewById(R.id.open_area);
    }

    private void bindAgreementClicks() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read from app config at h5/url/assureTransactionAgreementUrl, with
                // AppConfigKeys' default config supplying it when no remote value is available.
                String url = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(), AppConfigKeys.getDefaultConfig(), new String[]{"h5", "url", "assureTransactionAgreementUrl"});
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putString("title", getString(R.string.sm_rigsiter_appoint_web));
                WDWebPageHelper.openWebPage(GuaranteeActivity.this, bundle);
            }
        };

        // Both agreement links share one listener and open the same page with the same title.
        findViewById(R.id.xieyi).setOnClickListener(listener);
        findViewById(R.id.xieyi1).setOnClickListener(listener);
    }

    /**
     * A warrant flag of 1 shows the "has opened" area, and any other flag hides both areas. When
     * the service has no shop info, the "has opened" area is shown. The open area is hidden in
     * every branch.
     */
    private void updateGuaranteeVisibility() {
        // The shop info comes from the service's cached copy; no request is made here.
        ShopInfo info = ((IShopManagerService) Framework.service("ShopManagerService")).getShopInfo();
        if(info != null) {
            if(info.getWarrant_flag() == 1) {
                hasOpenArea.setVisibility(View.VISIBLE);
                openArea.setVisibility(View.GONE);
            } else {
                hasOpenArea.setVisibility(View.GONE);
                openArea.setVisibility(View.GONE);
            }
        } else {
            hasOpenArea.setVisibility(View.VISIBLE);
            openArea.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getCustomerTitle() {
        return getString(R.string.sm_myshop_guarantee);
    }

    protected boolean isNeedTitleBar() {
        return true;
    }

    /**
     * Every label is set from string resources at runtime, which overrides whatever text the
     * layout holds.
     */
    protected void initTexts() {
        ((TextView)findViewById(R.id.constants_str1)).setText(getString(R.string.sm_myshop_read_and_agreement));
        ((TextView)findViewById(R.id.constants_str11)).setText(getString(R.string.sm_myshop_check));
        ((TextView)findViewById(R.id.constants_str2)).setText(getString(R.string.sm_myshop_register_agreement_content1));
        ((TextView)findViewById(R.id.xieyi)).setText(getString(R.string.sm_myshop_register_agreement));
        ((TextView)findViewById(R.id.xieyi1)).setText(getString(R.string.sm_myshop_register_agreement));
        ((TextView)findViewById(R.id.set_guarantee_file)).setText(getString(R.string.sm_myshop_guarantee_open));
        ((TextView)findViewById(R.id.has_open_text)).setText(getString(R.string.WDSTR_MYSHOP_GUARANTEE_HAS_OPEN));
    }

    @Override
    protected boolean isNeedLoadStatusView() {
        // Returning false means this screen uses no loading-status view; its content is shown
        // directly.
        return false;
    }

}
