/*
 * Shows the shop's direct-pay setting and a dependent default-trade-type setting, each as a
 * checkbox whose state changes only after the server accepts the change. Turning direct pay off
 * sends the update at once. Turning it on first fetches the account's verification and
 * certification status, then either prompts the user to complete one of them or sends the update.
 * Both settings go through the same flag-update endpoint with a small JSON payload, and each
 * success broadcasts a shop-info-changed intent. Two tip texts carry links that are rewritten into
 * spans that open an in-app web page.
 */
package com.fenvolin.jalbelor.shop.management.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.ApiUrl;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.api.IShopManagerService;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.fenvolin.jalbelor.shop.management.model.UpdateFlagInfo;
import com.fenvolin.jalbelor.shop.management.model.Verification;
import com.fenvolin.jalbelor.verification.api.IVerificationService;
import com.qualator.framework.Framework;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayDirectActivity extends BaseActivity {
    /**
     * Link targets for the two tip texts, read from app config in onCreate; UrlClickableSpan
     * compares against them to pick a page title.
     */
    private String faqUrl;
    private String conditionUrl;
    private CheckBox directPayCheckBox;
    private CheckBox tradeTypeCheckBox;
    private View styleView;
    /**
     * Verification and certification status as decimal strings, null until loadVerificationInfo
     * succeeds; handleVerificationResult compares each against "1".
     */
    private String verifyStatus;
    private String certStatus;
    /**
     * Initial direct-pay state: only the value 1 starts the checkbox checked, and any other value,
     * including the default 0, leaves it unchecked.
     */
    private int cashDirectState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_pay_direct_activity);
        // Config lookup by path; a null or empty result falls back to the hard-coded page.
        faqUrl = AppConfigAgent.getConfigParams(Framework.appContext(), new String[] { "h5" , "url" , "direct_pay_faq" });
        if(TextUtils.isEmpty(faqUrl)){
        	faqUrl = "https://shop.example/diyPage/index.php?id=91293";
        }
        conditionUrl = AppConfigAgent.getConfigParams(Framework.appContext(), new String[] { "h5" , "url" , "direct_pay_condition" });
        if(TextUtils.isEmpty(conditionUrl)){
        	conditionUrl = "https://shop.example/info_center/item.html?notice_id=855";
        }
        // An explicit "state" extra wins over the cached shop info; with neither available the
        // state stays 0.
        if (getIntent().hasExtra("state")) {
            cashDirectState = getIntent().getIntExtra("state", 0);
        } else {
            IShopManagerService shopManagerService = (IShopManagerService)Framework.service("ShopManagerService");
            ShopInfo shopInfo = shopManagerService.getShopInfo();
            if (shopInfo != null) {
                // parseInt needs cash_direct to be a plain integer string; null or any other text
                // throws NumberFormatException.
                cashDirectState = Integer.parseInt(shopInfo.getCash_direct());
            }
        }
        // initViews reads cashDirectState, so it must run after the state is resolved above.
        initViews();
    }

    protected boolean isNeedTitleBar() {
        return true;
    }

    protected boolean isNeedLoadStatusView() {
        return false;
    }

    protected String getCustomerTitle() {
        return getString(R.string.sm_myshop_pay_direct);
    }

    @Override
    protected void onBackClick() {
        // Dismisses any loading dialog left by a pending request before the activity closes.
        getDecorViewDelegate().dismissLoadingDialog();
        finish();
    }

    private void initViews() {
        directPayCheckBox = (CheckBox) findViewById(R.id.open_pay_direct);
        if (cashDirectState == 1) {
            directPayCheckBox.setChecked(true);
        } else {
            directPayCheckBox.setChecked(false);
        }

        // The click goes to the surrounding row. The checkbox is not flipped here, only in
        // onCashDirectUpdated once the server reports success. Checked means turn off with no
        // checks; unchecked means load the verification status first.
        findViewById(R.id.open_pay_direct_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (directPayCheckBox.isChecked()) {
                    toggleDirectPay(0);
                } else {
                    loadVerificationInfo();
                }
            }
        });

        TextView directPayTipsTextView2 = (TextView) findViewById(R.id.tip_for_seller2);
        // Builds HTML made of the tip text plus an anchor around the link label; Html.fromHtml
        // turns the anchor into a URLSpan.
        String textHtml = getString(R.string.sm_myshop_pay_direct_tip2_1)
                + " <a href='" + faqUrl + "'>" + getString(R.string.sm_myshop_pay_direct_tip2_2) + "</a> ";
        directPayTipsTextView2.setText(Html.fromHtml(textHtml));
        directPayTipsTextView2.setMovementMethod(LinkMovementMethod.getInstance());
        // Replaces each URLSpan with a UrlClickableSpan over the same start and end, so a tap
        // opens the in-app web page instead of the default URL handling. textHtml.length() is at
        // least the rendered length, so the span query covers the whole text. clearSpans also
        // drops any other formatting the HTML produced.
        if (directPayTipsTextView2.getText() instanceof Spannable) {
            Spannable sp = (Spannable) directPayTipsTextView2.getText();
            URLSpan[] urls = sp.getSpans(0, textHtml.length(), URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(Html.fromHtml(textHtml));
            style.clearSpans();
            for (URLSpan url : urls) {
                UrlClickableSpan myURLSpan = new UrlClickableSpan(url.getURL());
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            directPayTipsTextView2.setText(style);
        }

        TextView directPayTipsTextView3 = (TextView) findViewById(R.id.tip_for_seller3);
        // Built the same way as the first tip, with the condition link and a trailing full stop.
        textHtml = getString(R.string.sm_myshop_pay_direct_tip3_1)
                + " <a href='" + conditionUrl + "'>" + getString(R.string.sm_myshop_pay_direct_tip3_2) + "</a> 。";
        directPayTipsTextView3.setText(Html.fromHtml(textHtml));
        directPayTipsTextView3.setMovementMethod(LinkMovementMethod.getInstance());
        if (directPayTipsTextView3.getText() instanceof Spannable) {
            Spannable sp = (Spannable) directPayTipsTextView3.getText();
            URLSpan[] urls = sp.getSpans(0, textHtml.length(), URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(Html.fromHtml(textHtml));
            style.clearSpans();
            for (URLSpan url : urls) {
                UrlClickableSpan myURLSpan = new UrlClickableSpan(url.getURL());
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            directPayTipsTextView3.setText(style);
        }

        tradeTypeCheckBox = (CheckBox) findViewById(R.id.set_pay_direct_type);
        IShopManagerService service = (IShopManagerService)Framework.service("ShopManagerService");
        ShopInfo shopInfo = service.getShopInfo();
        styleView = findViewById(R.id.set_pay_direct_style_view);
        // The trade-type row is shown only while direct pay is on, and its box is checked only
        // when the shop's def_trade_type is "1".
        if (directPayCheckBox.isChecked()) {
            styleView.setVisibility(View.VISIBLE);
            if (shopInfo != null && "1".equals(shopInfo.getDef_trade_type())) {
                tradeTypeCheckBox.setChecked(true);
            } else {
                tradeTypeCheckBox.setChecked(false);
            }
        } else {
            styleView.setVisibility(View.GONE);
            tradeTypeCheckBox.setChecked(false);
        }
        
        styleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while direct pay is off; otherwise it requests the opposite of the
                // current box, so checked sends 0 and unchecked sends 1.
                if(directPayCheckBox.isChecked()){
                    if (tradeTypeCheckBox.isChecked()) {
                        updateDefTradeType(0);
                    } else {
                        updateDefTradeType(1);
                    }
                }
            }
        });
    }

    /**
     * Decides what enabling direct pay needs from the two statuses. When both are "1" it sends the
     * enable request. When verify is not "1" it offers the member-certify page, with one of two
     * messages depending on certStatus. When verify is "1" and cert is not, it offers the
     * credential page; for example verify "1" with cert "3" shows tip3 and leads to the commit
     * page.
     */
    private void handleVerificationResult() {
        // Guards against a call before both statuses are loaded; once set through Integer.toString
        // they are never empty.
        if (TextUtils.isEmpty(certStatus) || TextUtils.isEmpty(verifyStatus)) {
            return;
        }

        if(!"1".equals(verifyStatus) && !"1".equals(certStatus)){
            TextAlertDialog.Builder builder = new TextAlertDialog.Builder(this);
            builder.setMessage(getString(R.string.sm_myshop_to_userauthentication_tip2));
            builder.setNegativeButton(getString(R.string.sm_myshop_cancel), null);
            builder.setPositiveButton(getString(R.string.sm_myshop_to_userauthentication_yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openMemberCertifyPage();
                    SendStatisticsLog.sendUserLog(R.string.flurry_023204, null, null, new String[0]);
                }
            });
            builder.show();
            // Logs that the prompt was shown; the positive button logs a separate event when the
            // user goes on.
            SendStatisticsLog.sendUserLog(R.string.flurry_023203, null, null, new String[0]);
        }else if(!"1".equals(verifyStatus) && "1".equals(certStatus)){
            TextAlertDialog.Builder builder = new TextAlertDialog.Builder(this);
            builder.setMessage(getString(R.string.sm_myshop_to_userauthentication_tip4));
            builder.setNegativeButton(getString(R.string.sm_myshop_cancel), null);
            builder.setPositiveButton(getString(R.string.sm_myshop_to_userauthentication_yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openMemberCertifyPage();
                    SendStatisticsLog.sendUserLog(R.string.flurry_023204, null, null, new String[0]);
                }
            });
            builder.show();
            SendStatisticsLog.sendUserLog(R.string.flurry_023203, null, null, new String[0]);
        } else if("1".equals(verifyStatus) && !"1".equals(certStatus)){
            TextAlertDialog.Builder builder = new TextAlertDialog.Builder(this);
            builder.setMessage(getString(R.string.sm_myshop_to_userauthentication_tip3));
            builder.setNegativeButton(getString(R.string.sm_myshop_cancel), null);
            builder.setPositiveButton(getString(R.string.sm_myshop_to_userauthentication_yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    openCredentialPage();
                }
            });
            // This branch logs no statistics events, unlike the other two prompts.
            builder.show();
        } else{
            // Reached only when both statuses equal "1".
            toggleDirectPay(1);
        }
    }

    private void openMemberCertifyPage() {
        // The certify URL comes from the verification service, and the title is passed empty.
        IVerificationService verificationService = (IVerificationService) Framework.service("VerificaitonService");
        Bundle param = new Bundle();
        param.putString("title", "");
        param.putString("url", verificationService.getMemberCertifyUrl());
        WDWebPageHelper.openWebPage(this, param);
    }

    private void openCredentialPage() {
        // Called only when certStatus is not "1". "3" opens the commit page, "0" or "2" the info
        // page, and any other value hands a null targetPage to openPage.
        String targetPage = null;
        if ("3".equals(certStatus)) {
            targetPage = "ACUserCredentCommitPage";
        } else if ("0".equals(certStatus) || "2".equals(certStatus)) {
            targetPage = "ACUserCredentInfoPage";
        }

        IBoostbusService boostbusService = (IBoostbusService) Framework.service("boostbus_service");
        boostbusService.openPage(this, targetPage);
    }

    private void toggleDirectPay(int state) {
        // Avoids stacking a second loading dialog if one is already shown.
        if (!getDecorViewDelegate().isLoading()) {
            getDecorViewDelegate().showLoadingDialog();
        }
        // State 0 logs the turn-off event; any other value logs the turn-on event.
        if(state == 0){
            SendStatisticsLog.sendUserLog(R.string.flurry_023202, null, null, new String[0]);
        }else{
            SendStatisticsLog.sendUserLog(R.string.flurry_023201, null, null, new String[0]);
        }
        updateCashDirect(state);
    }

    public void updateCashDirect(int state) {
        try {
            // flag_type carries a JSON string, so state 1 gives {"cash_direct":"1"}, sent together
            // with a fixed source tag.
            Map<String, String> params = new HashMap<String, String>();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cash_direct", String.valueOf(state));

            params.put("flag_type", jsonObject.toString());
            params.put("source", "wd-manage");

            // Both callbacks dismiss the loading dialog first; on failure the checkbox stays
            // unchanged and the request error is shown.
            ApiExecManager.getInstance().asyncEncryptRequest(ApiUrl.createUrl("wd/shop/base/upFlagInfoForUser"), params, new Callback.DefaultCommonCallback<UpdateFlagInfo>(){
                @Override
                public void onSuccess(UpdateFlagInfo result) {
                    getDecorViewDelegate().dismissLoadingDialog();
                    onCashDirectUpdated(result);
                }

                @Override
                public void onFail(IRequestError error) {
                    getDecorViewDelegate().dismissLoadingDialog();
                    getDecorViewDelegate().showRequestError(false, true, error);
                }
            });
        } catch (JSONException e) {
            // JSONObject.put declares JSONException; it goes to the shared handler and no request
            // is sent.
            WDBusinessUtils.dealWithException(e);
        }
    }

    private void onCashDirectUpdated(UpdateFlagInfo result) {
        // Code "0" counts as success. The box flips from its current state, which matches the
        // requested value because the click handler chose the request from that same state.
        if ("0".equals(result.getCode())) {
            directPayCheckBox.toggle();
            if (!directPayCheckBox.isChecked()) {
                // Turning direct pay off also clears the trade-type box locally, without sending a
                // request for it.
                styleView.setVisibility(View.GONE);
                tradeTypeCheckBox.setChecked(false);
            } else {
                styleView.setVisibility(View.VISIBLE);
            }
            // Tells other screens in the app that shop info changed.
            Intent intent = new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged");
            WDLocalBroadcastUitl.sendBroadcast(this, intent);
        } else {
            showUpdateError(result);
        }
    }

    private void showUpdateError(UpdateFlagInfo result) {
        // A failure without a reason shows nothing and leaves the checkboxes as they were.
        if (!TextUtils.isEmpty(result.getReason())) {
            TextAlertDialog.Builder builder = new TextAlertDialog.Builder(PayDirectActivity.this);
            // Not cancelable, so the user must tap the acknowledge button, which only closes the
            // dialog.
            builder.setCancelable(false);
            builder.setMessage(result.getReason());
            builder.setPositiveButton(R.string.sm_warn_i_known, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // do nothing
                }
            });
            builder.show();
        }
    }

    private void updateDefTradeType(int type) {
        // Unlike toggleDirectPay, this always shows the loading dialog without checking whether
        // one is already up.
        getDecorViewDelegate().showLoadingDialog();
        if(type == 0){
            SendStatisticsLog.sendUserLog(R.string.flurry_023227, null, null, new String[]{"off"});
        }else{
            SendStatisticsLog.sendUserLog(R.string.flurry_023227, null, null, new String[]{"on"});
        }
        try {
            Map<String, String> params = new HashMap<String, String>();
            JSONObject jsonObject = new JSONObject();
            // Payload such as {"def_trade_type":"1"}, on the same endpoint and with the same
            // source as the direct-pay update.
            jsonObject.put("def_trade_type", String.valueOf(type));

            params.put("flag_type", jsonObject.toString());
            params.put("source", "wd-manage");

            ApiExecManager.getInstance().asyncEncryptRequest(ApiUrl.createUrl("wd/shop/base/upFlagInfoForUser"), params, new Callback.DefaultCommonCallback<UpdateFlagInfo>(){
                @Override
                public void onSuccess(UpdateFlagInfo result) {
                    getDecorViewDelegate().dismissLoadingDialog();
                    // A null result only dismisses the dialog, with no toggle and no error.
                    if (result != null) {
                        onDefTradeTypeUpdated(result);
                    }
                }

                @Override
                public void onFail(IRequestError error) {
                    getDecorViewDelegate().dismissLoadingDialog();
                    getDecorViewDelegate().showRequestError(false, true, error);
                }
            });
        } catch (JSONException e) {
            WDBusinessUtils.dealWithException(e);
        }
    }

    private void onDefTradeTypeUpdated(UpdateFlagInfo result) {
        if ("0".equals(result.getCode())) {
            // Flips the box to the requested value and reports the change through the same
            // broadcast as direct pay.
            tradeTypeCheckBox.toggle();
            Intent intent = new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged");
            WDLocalBroadcastUitl.sendBroadcast(this, intent);
        } else {
            showUpdateError(result);
        }
    }

    /**
     * Link span that opens a tip URL in the in-app web page with a matching title, drawn in a
     * fixed color without underline.
     */
    private class UrlClickableSpan extends ClickableSpan {
        private String url;

        public UrlClickableSpan(String url) {
            this.url=url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(getResources().getColor(R.color.wd_color_tele));
        }

        @Override
        public void onClick(View widget) {
            // Matches the stored URL against the two known links to choose the page title; any
            // other URL does nothing. If both links were equal, the FAQ title would win.
            if(faqUrl.equals(url)){
                Bundle param = new Bundle();
                param.putString("title",getString(R.string.sm_myshop_pay_direct_tip2_2));
                param.putString("url", url);
                WDWebPageHelper.openWebPage(PayDirectActivity.this, param);
            }else if(conditionUrl.equals(url)){
                Bundle param = new Bundle();
                param.putString("title",getString(R.string.sm_myshop_pay_direct_tip3_2));
                param.putString("url", url);
                WDWebPageHelper.openWebPage(PayDirectActivity.this, param);
            }
        }
    }

    private void loadVerificationInfo() {
        // The loading dialog covers the verification request; it is dismissed before
        // handleVerificationResult, which may show a new one through toggleDirectPay.
        getDecorViewDelegate().showLoadingDialog();
        IVerificationService verificationService = (IVerificationService) Framework.service("VerificaitonService");
        verificationService.requestVerificationInfo(new Callback.CommonCallback<Verification>() {
            @Override
            public void onSuccess(Verification result) {
                getDecorViewDelegate().dismissLoadingDialog();
                // A null result only dismisses the dialog, so the user sees no prompt.
                if (result != null) {
                    // Both statuses are stored as strings so handleVerificationResult and
                    // openCredentialPage can compare them with string literals.
                    verifyStatus = Integer.toString(result.getVerify_detail().getStatus());
                    certStatus=Integer.toString(result.getVerify_detail().getCert_status());
                    handleVerificationResult();
                }
            }

            @Override
            public void onFail(IRequestError error) {
                getDecorViewDelegate().dismissLoadingDialog();
                getDecorViewDelegate().showRequestError(false, true, error);
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onCancel() {

            }
        });
    }
}
