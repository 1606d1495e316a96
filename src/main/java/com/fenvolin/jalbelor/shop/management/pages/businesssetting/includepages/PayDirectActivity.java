/*
 * Lets a seller turn direct payment on or off and, while it is on, choose whether it is the
 * default trade type, shown as two checkbox cells. The starting state comes from the launching
 * intent's "state" extra or else from the cached shop info, and refreshViews draws the cells and
 * the two tip texts from it. Turning direct payment off posts the flag right away. Turning it on
 * first fetches verification info, and checkAuthentication then either shows a dialog leading to a
 * certification page or posts the flag. Both flags use the same flag-update request, and on
 * success the cell is toggled locally and a shop-info-changed broadcast is sent.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting.includepages;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.fenvolin.lib.design.widget.CellCheckboxView;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.manager.ShopInfoManager;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.fenvolin.jalbelor.shop.management.model.UpdateFlagInfo;
import com.fenvolin.jalbelor.shop.management.model.Verification;
import com.fenvolin.jalbelor.verification.api.IVerificationService;
import com.qualator.framework.Framework;

public class PayDirectActivity extends BaseActivity{
    /**
     * 1 means direct payment is on, and refreshViews treats any other value as off. It stays 0
     * when there is neither an extra nor cached shop info.
     */
    private int payDirectState;
    @BindView(R.id.open_pay_direct)
    CellCheckboxView mPayDirectCB;
    @BindView(R.id.set_pay_direct_type)
    CellCheckboxView mSetPayDirectTypeCB;
    /**
     * Both are read in onCreate from app config under the h5/url keys given there.
     * LinkClickableSpan compares a tapped link with them to choose the page title.
     */
    private String faqUrl;
    private String conditionUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_pay_direct_activity);
        ButterKnife.bind(this);

        faqUrl = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(), "https://qualator.com/diyPage/index.php?id=91293", new String[]{"h5", "url", "direct_pay_faq"});
        conditionUrl = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(), "https://qualator.com/info_center/item.html?notice_id=855", new String[]{"h5", "url", "direct_pay_condition"});

        // A caller-supplied "state" extra takes precedence over the cached shop info.
        if (getIntent().hasExtra("state")){
            payDirectState = getIntent().getIntExtra("state", 0);
        }else{
            ShopInfo info = ShopInfoManager.getShopInfoProvider().getShopInfo();
            if (info != null) {
                // cash_direct is held as a string, so for example "1" becomes 1 and the cell is
                // shown checked.
                payDirectState = Integer.parseInt(info.getCash_direct());
            }
        }
        refreshViews();
    }

    @Override
    protected boolean isNeedTitleBar() {
        return true;
    }

    @Override
    protected boolean isNeedLoadStatusView() {
        return false;
    }

    @Override
    protected String getCustomerTitle() {
        return getString(R.string.sm_myshop_pay_direct);
    }

    @Override
    protected void onBackClick() {
        // Closes any loading dialog that a pending request left open before the activity finishes.
        getDecorViewDelegate().dismissLoadingDialog();
        finish();
    }

    /**
     * Sets both cells and the tip texts from payDirectState and the cached shop info. It is called
     * only from onCreate; after that the cells change only by toggling when a request succeeds.
     */
    private void refreshViews() {
        if (this.payDirectState == 1){
            mPayDirectCB.setChecked(true);
        }else{
            mPayDirectCB.setChecked(false);
        }

        TextView tipOne = (TextView)findViewById(R.id.tip_for_seller2);
        // The FAQ link is embedded as an HTML anchor so that setTipText can turn it into a
        // clickable span.
        String tipOneText = this.getString(R.string.sm_myshop_pay_direct_tip2_1) + " <a href='" + faqUrl +"'>"+ this.getString(R.string.sm_myshop_pay_direct_tip2_2) + "</a> 。";
        setTipText(tipOne, tipOneText);

        TextView tipTwo = (TextView)findViewById(R.id.tip_for_seller3);
        String tipTwoText = this.getString(R.string.sm_myshop_pay_direct_tip3_1);
        setTipText(tipTwo, tipTwoText);

        ShopInfo info = ShopInfoManager.getShopInfoProvider().getShopInfo();

        // The trade-type cell is visible only while direct payment is checked, and it is checked
        // when def_trade_type is "1". When hidden it is always unchecked.
        if (mPayDirectCB.isChecked()){
            mSetPayDirectTypeCB.setVisibility(View.VISIBLE);
            if (info != null && ("1").equals(info.getDef_trade_type())) {
                mSetPayDirectTypeCB.setChecked(true);
            } else {
                mSetPayDirectTypeCB.setChecked(false);
            }
        }else{
            mSetPayDirectTypeCB.setVisibility(View.GONE);
            mSetPayDirectTypeCB.setChecked(false);
        }
    }

    /**
     * handlePayDirectResult toggles the cell only after the server accepts the change, so checked
     * here means direct payment is currently on and this tap asks to turn it off (send 0).
     * Unchecked means turning it on, which needs the verification check first.
     */
    @OnClick(R.id.open_pay_direct)
    void openPayDirectClick() {
        if (mPayDirectCB.isChecked()){
            requestPayDirectFlag(0);
        }else{
            loadVerificationInfo();
        }
    }

    /**
     * Does nothing while direct payment is off. A checked cell sends def_trade_type 0 and an
     * unchecked one sends 1, which is the reverse of what is shown.
     */
    @OnClick(R.id.set_pay_direct_type)
    void setPayDirectStyleViewClick() {
        if (mPayDirectCB.isChecked()){
            if (mSetPayDirectTypeCB.isChecked()){
                submitTradeType(0);
            }else{
                submitTradeType(1);
            }
        }
    }

    // Shows the HTML tip and replaces its URL spans with spans that open the link in the in-app web page.
    private void setTipText(TextView textView, String tipText) {
        textView.setText(Html.fromHtml(tipText));
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        // Html.fromHtml produces URLSpans, whose default click fires a VIEW intent. Their URLs and
        // positions are read here and rebuilt as LinkClickableSpans on a fresh copy of the text.
        final CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            int end = tipText.length();
            Spannable sp = (Spannable) textView.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(Html.fromHtml(tipText));
            // clearSpans removes the URLSpans and all other markup spans, so only the
            // LinkClickableSpans added below remain. Their offsets match because both texts come
            // from the same parse of tipText.
            style.clearSpans();
            for (URLSpan url : urls) {
                LinkClickableSpan myURLSpan = new LinkClickableSpan(url.getURL());
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // The LinkMovementMethod set above stays in place after the text is replaced, and it
            // is what makes the ClickableSpans respond to taps.
            textView.setText(style);
        }
    }

    /**
     * A link span drawn without underline in the app's link color. It opens only the two
     * configured URLs in the in-app web page, and a tap on any other URL does nothing.
     */
    private class LinkClickableSpan extends ClickableSpan {
        private String url;

        public LinkClickableSpan(String url) {
            this.url = url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(getResources().getColor(R.color.wd_color_tele));
        }

        @Override
        public void onClick(View widget) {
            // The matched URL chooses the page title: the FAQ link uses tip2_2 and the condition
            // link uses tip3_2.
            if (faqUrl.equals(url)) {
                Bundle param = new Bundle();
                param.putString("title", PayDirectActivity.this.getString(R.string.sm_myshop_pay_direct_tip2_2));
                param.putString("url", url);
                WDWebPageHelper.openWebPage(PayDirectActivity.this, param);
            } else if (conditionUrl.equals(url)) {
                Bundle param = new Bundle();
                param.putString("title", PayDirectActivity.this.getString(R.string.sm_myshop_pay_direct_tip3_2));
                param.putString("url", url);
                WDWebPageHelper.openWebPage(PayDirectActivity.this, param);
            }
        }
    }

    /**
     * Verification statuses stored as decimal strings, set just before checkAuthentication runs.
     * "1" is the only value checkAuthentication treats as complete.
     */
    private String authStatus;
    private String certStatus;

    /**
     * Chooses the next step from the two statuses. If neither is "1", or only certStatus is "1",
     * it offers member certification. If only authStatus is "1", it offers the credential page. If
     * both are "1", it posts cash_direct 1. It does nothing when either status is empty.
     */
    private void checkAuthentication() {
        if (TextUtils.isEmpty(certStatus) || TextUtils.isEmpty(authStatus)) {
            return;
        }
        if (!("1").equals(authStatus) && !("1").equals(certStatus)) {
            TextAlertDialog.Builder builder = new TextAlertDialog.Builder(this);
            builder.setMessage(getString(R.string.sm_myshop_to_userauthentication_tip2));
            builder.setNegativeButton(getString(R.string.sm_myshop_cancel), null);
            builder.setPositiveButton(getString(R.string.sm_myshop_to_userauthentication_yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    openCertifyPage();
                    SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023204, null, null, new String[0]);
                }
            });
            builder.show();
            SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023203, null, null, new String[0]);
        } else if (!("1").equals(authStatus) && ("1").equals(certStatus)) {
            TextAlertDialog.Builder builder = new TextAlertDialog.Builder(this);
            builder.setMessage(getString(R.string.sm_myshop_to_userauthentication_tip4));
            builder.setNegativeButton(getString(R.string.sm_myshop_cancel), null);
            builder.setPositiveButton(getString(R.string.sm_myshop_to_userauthentication_yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                   openCertifyPage();
                    SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023204, null, null, new String[0]);
                }
            });
            builder.show();
            SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023203, null, null, new String[0]);
        } else if (("1").equals(authStatus) && !("1").equals(certStatus)) {
            TextAlertDialog.Builder builder = new TextAlertDialog.Builder(this);
            builder.setMessage(getString(R.string.sm_myshop_to_userauthentication_tip3));
            builder.setNegativeButton(getString(R.string.sm_myshop_cancel), null);
            builder.setPositiveButton(getString(R.string.sm_myshop_to_userauthentication_yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    openCredentPage();
                }
            });
            builder.show();
        } else {
            // Reached only when both statuses equal "1".
            requestPayDirectFlag(1);
        }
    }

    /**
     * Opens the verification service's member certification URL in the in-app web page with an
     * empty title.
     */
    private void openCertifyPage() {
        IVerificationService verificationService = ShopInfoManager.getVerificationService();
        Bundle bundle = new Bundle();
        bundle.putString("title", "");
        bundle.putString("url", verificationService.getMemberCertifyUrl());
        WDWebPageHelper.openWebPage(this, bundle);
    }

    /**
     * Chooses the route from certStatus: "3" leads to the commit page, and "0" or "2" lead to the
     * info page.
     */
    private void openCredentPage() {
        String flag = null;
        if (("3").equals(certStatus)) {
            flag = "ACUserCredentCommitPage";
        } else if (("0").equals(certStatus) || ("2").equals(certStatus)) {
            flag = "ACUserCredentInfoPage";
        }
        ShopInfoManager.getPageRouter().openPage(PayDirectActivity.this, flag);
    }

    /**
     * Shows a loading dialog, then fetches verification. On success it stores both statuses and
     * continues in checkAuthentication; on failure it shows the request error. A null result only
     * closes the dialog.
     */
    private void loadVerificationInfo() {
        getDecorViewDelegate().showLoadingDialog();
        IVerificationService verificationService = ShopInfoManager.getVerificationService();
        verificationService.requestVerificationInfo(new Callback.CommonCallback<Verification>() {
            @Override
            public void onSuccess(Verification verification) {
                getDecorViewDelegate().dismissLoadingDialog();
                if (verification != null) {
                    // Converted to strings so that checkAuthentication can compare them with "1"
                    // and test them for emptiness.
                    authStatus = Integer.toString(verification.getVerify_detail().getStatus());
                    certStatus = Integer.toString(verification.getVerify_detail().getCert_status());
                    checkAuthentication();
                }
            }

            @Override
            public void onFail(IRequestError iRequestError) {
                getDecorViewDelegate().dismissLoadingDialog();
                getDecorViewDelegate().showRequestError(false, true, iRequestError);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * state 0 turns direct payment off and 1 turns it on, and each logs its own statistics event
     * before the request. The loading dialog is shown only if one is not already open, so two are
     * never stacked.
     */
    private void requestPayDirectFlag(int state) {
        if (!getDecorViewDelegate().isLoading()) {
            getDecorViewDelegate().showLoadingDialog();
        }

        if (state == 0) {
            SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023202, null, null, new String[0]);
        } else {
            SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023201, null, null, new String[0]);
        }
        submitPayDirectFlag(state);
    }

    /**
     * Posts {"flag_type":{"cash_direct":state},"source":"wd-seller-app"} to the flag-update API.
     * Success passes the reply to handlePayDirectResult, failure shows the error, and both close
     * the loading dialog.
     */
    public void submitPayDirectFlag(int state){
        JSONObject requestParams = new JSONObject();

        JSONObject flag_type = new JSONObject();
        flag_type.put("cash_direct", state);

        requestParams.put("flag_type",flag_type);
        requestParams.put("source","wd-seller-app");

        ApiExecManager.getInstance().asyncThorRequest("wdshop", "shop.base.upFlagInfoForUser", "1.0", requestParams, new Callback.DefaultCommonCallback<UpdateFlagInfo>(){
            @Override
            public void onSuccess(UpdateFlagInfo info) {
                getDecorViewDelegate().dismissLoadingDialog();
                handlePayDirectResult(info);
            }

            @Override
            public void onFail(IRequestError iRequestError) {
                getDecorViewDelegate().dismissLoadingDialog();
                getDecorViewDelegate().showRequestError(false, true, iRequestError);
            }
        });
    }

    /**
     * A code of "0" means the change was accepted: the cell is flipped rather than set from the
     * sent state, and the trade-type cell follows, hidden and cleared when direct payment is off.
     * Any other code shows the server's reason.
     */
    private void handlePayDirectResult(UpdateFlagInfo info) {
        if (("0").equals(info.getCode())) {
            mPayDirectCB.toggle();
            if (!mPayDirectCB.isChecked()) {
                mSetPayDirectTypeCB.setVisibility(View.GONE);
                mSetPayDirectTypeCB.setChecked(false);
            }else {
                mSetPayDirectTypeCB.setVisibility(View.VISIBLE);
            }
            // Notifies local listeners that shop info changed. The cached ShopInfo is not updated
            // in this class.
            WDLocalBroadcastUitl.sendBroadcast(this, new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged"));
        } else {
            showReasonDialog(info);
        }
    }

    /**
     * Shows a non-cancelable dialog with the server's reason and a button that only dismisses it.
     * When the reason is empty, no dialog appears.
     */
    private void showReasonDialog(UpdateFlagInfo info) {
        if (!TextUtils.isEmpty(info.getReason())) {
            TextAlertDialog.Builder builder = new TextAlertDialog.Builder(PayDirectActivity.this);
            builder.setCancelable(false);
            builder.setMessage(info. getReason());
            builder.setPositiveButton(R.string.sm_warn_i_known, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            builder.show();
        }
    }

    /**
     * Sends the same flag-update request as submitPayDirectFlag but with def_trade_type. State 0
     * is logged as "off" and 1 as "on". Unlike that path, the loading dialog is shown
     * unconditionally and a null reply is skipped.
     */
    private void submitTradeType(int state) {
        getDecorViewDelegate().showLoadingDialog();
        if (state == 0){
            SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023227, null, null, new String[]{"off"});
        }else{
            SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023227, null, null, new String[]{"on"});
        }

        JSONObject requestParams = new JSONObject();

        JSONObject flag_type = new JSONObject();
        flag_type.put("def_trade_type", state);

        requestParams.put("flag_type",flag_type);
        requestParams.put("source","wd-seller-app");

        ApiExecManager.getInstance().asyncThorRequest("wdshop", "shop.base.upFlagInfoForUser", "1.0", requestParams, new Callback.DefaultCommonCallback<UpdateFlagInfo>(){
            @Override
            public void onSuccess(UpdateFlagInfo info) {
                getDecorViewDelegate().dismissLoadingDialog();
                if(info != null) {
                    handleTradeTypeResult(info);
                }
            }

            @Override
            public void onFail(IRequestError iRequestError) {
                getDecorViewDelegate().dismissLoadingDialog();
                getDecorViewDelegate().showRequestError(false, true, iRequestError);
            }
        });
    }

    private void handleTradeTypeResult(UpdateFlagInfo info) {
        if (("0").equals(info.getCode())) {
            // On success the cell flips to match what was sent. For example, checked sends 0 and
            // becomes unchecked.
            mSetPayDirectTypeCB.toggle();
            WDLocalBroadcastUitl.sendBroadcast(this, new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged"));
        } else {
            showReasonDialog(info);
        }
    }
}
