/*
 * Shows and edits a shop's direct-payment settings through three switch rows: direct pay on or
 * off, a default-trade-type switch and a guarantee-trade display switch, the latter two only shown
 * while direct pay is on. onCreate works out the starting state from the launching intent or the
 * cached shop info, then initView sets the switches and builds the linked tip texts. Each tap
 * sends an asynchronous server request, and the switch is flipped only in the success callback, so
 * its checked state follows what the server accepted. After a direct-pay or trade-type change
 * succeeds, a local broadcast tells other screens that shop info changed.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting;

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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.fenvolin.lib.design.widget.CellCheckboxView;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.lib.router.KDRouter;
import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.GoodsOrDirectResult;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.fenvolin.jalbelor.shop.management.service.ShopService;
import com.qualator.framework.Framework;

import java.util.HashMap;

public class PayDirectActivity extends BaseCompatActivity {

    @BindView(R.id.open_pay_direct)
    CellCheckboxView mPayDirectCB;

    @BindView(R.id.set_pay_direct_type)
    CellCheckboxView mSetPayDirectTypeCB;

    @BindView(R.id.safe_trade_show)
    CellCheckboxView mSafeTradeShowCB;

    @BindView(R.id.yellow_tip)
    TextView mYellowTip;

    /**
     * Help-page URLs read from app config in onCreate, before initView embeds them in tip links;
     * UrlClickableSpan compares a tapped link against them to choose the page title.
     */
    private String mPayDirectUrl;
    private String mPayDirectConditonUrl;

    /**
     * Only 1 means direct pay is on; any other value leaves it off, including the default 0 when
     * neither the intent extra nor shop info is present.
     */
    private int state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPayDirectUrl = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(),
                "https://shop.example/diyPage/index.php?id=91293",
                new String[]{"h5", "url", "direct_pay_faq"});
        mPayDirectConditonUrl = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(),
                "https://shop.example/info_center/item.html?notice_id=855",
                new String[]{"h5", "url", "direct_pay_condition"});
        // An intent extra takes precedence over cached shop info, so a caller can pass a state it
        // has just fetched.
        if(getIntent().hasExtra("state")){
            state = getIntent().getIntExtra("state", 0);
        } else {
            ShopInfo shopInfo = ShopService.getInstance().getShopInfo();
            if(shopInfo != null){
                // cash_direct must hold decimal integer text for parseInt to succeed.
                state = Integer.parseInt(shopInfo.getCash_direct());
            }
        }
        initYellowTip();
        initView();
    }

    private void initView(){

        if (state == 1) {
            mPayDirectCB.setChecked(true);
        } else {
            mPayDirectCB.setChecked(false);
        }
        String temp = getString(R.string.sm_myshop_pay_direct_tip2_2);
        // Wraps the FAQ link text in an HTML anchor so setTextViewHtml can swap its URLSpan for a
        // UrlClickableSpan.
        setTextViewHtml((TextView) findViewById(R.id.tip_for_seller2), getString(R.string.sm_myshop_pay_direct_tip2_1) + " <a href='" + mPayDirectUrl + "'>"+temp+"</a> 。");
        temp  = getString(R.string.sm_myshop_pay_direct_tip3_1);
        // Any anchors inside this resource string are rewritten the same way, and only links to
        // the two configured URLs react to taps.
        setTextViewHtml((TextView)findViewById(R.id.tip_for_seller3), temp);
        // The shop info is read only when direct pay is checked; without it the row is unchecked.
        defaultPayWay(ShopService.getInstance().getShopInfo());
        // Runs after the main switch is set, since it reads that checked state to decide whether
        // to query the server.
        showSafeTradeCB();
    }

    /**
     * When direct pay is off, the type row is hidden and unchecked, so a later switch-on shows it
     * starting from unchecked; when on, it is checked only for def_trade_type "1".
     */
    private void defaultPayWay(ShopInfo shopInfo) {
        if (mPayDirectCB.isChecked()) {
            mSetPayDirectTypeCB.setVisibility(View.VISIBLE);
            if (shopInfo != null && "1".equals(shopInfo.getDef_trade_type())) {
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
     * While direct pay is on, the guarantee row keeps its current visibility until
     * getSafeTradeStatus succeeds and shows it.
     */
    private void showSafeTradeCB(){
        if (mPayDirectCB.isChecked()) {
            getSafeTradeStatus();
        }else{
            mSafeTradeShowCB.setVisibility(View.GONE);
            mSafeTradeShowCB.setChecked(false);
        }
    }


    /**
     * The tip appears only when the config flag is exactly "1"; any other value, or none, hides
     * it, and a tap routes to the configured tip URL.
     */
    private void initYellowTip() {
        String showTip = AppConfigAgent.getConfigParams(Framework.appContext(),
                new String[]{"shop_config", "dealset", "zjdz_tip_enable"});
        if ("1".equals(showTip)) {
            mYellowTip.setVisibility(View.VISIBLE);
            final String tipText = AppConfigAgent.getConfigParams(Framework.appContext(),
                    new String[]{"shop_config", "dealset", "zjdz_tip_text"});
            final String tipUrl = AppConfigAgent.getConfigParams(Framework.appContext(),
                    new String[]{"shop_config", "dealset", "zjdz_tip_url"});
            mYellowTip.setText(tipText);
            mYellowTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KDRouter.uri(tipUrl).action(PayDirectActivity.this);
                }
            });
        } else {
            mYellowTip.setVisibility(View.GONE);
        }
    }

    /**
     * The current checked state picks the request: checked closes via closeDirect (status 0),
     * unchecked logs a click and asks to open (status 1).
     */
    @OnClick(R.id.open_pay_direct)
    void openPayDirectClick() {
        if (mPayDirectCB.isChecked()) {
            closeDirect();
        } else {
            SendStatisticsLog.sendClickLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023201, null, null, new String[0]);
            checkOpenLimit(1);
        }
    }

    /**
     * Ignored while direct pay is off; otherwise it requests the opposite of the current state, 0
     * when checked and 1 when unchecked.
     */
    @OnClick(R.id.set_pay_direct_type)
    void setPayDirectStyleViewClick() {
        if (mPayDirectCB.isChecked()) {
            if (mSetPayDirectTypeCB.isChecked()) {
                setPayDirectType(0);
            } else {
                setPayDirectType(1);
            }
        }
    }

    /**
     * Fetches the guarantee-trade status, shows the row checked only when safeTradeStatus is 1,
     * and installs a click listener that uses this response; a null response leaves the row
     * unchanged.
     */
    public void getSafeTradeStatus(){
        ApiExecManager.getInstance().asyncThorRequest("wdappser", "shopsetting.queryDirectGetMoneyStatus", "1.0", new HashMap<String, Object>(), new Callback.DefaultCommonCallback<JSONObject>() {
            @Override
            public void onSuccess(final JSONObject json) {
                hideLoading();
                if(json != null) {
                    mSafeTradeShowCB.setVisibility(View.VISIBLE);
                    // Captured with json in the listener, so each tap acts on the values from the
                    // latest response; every call replaces the previous listener.
                    final int forbidStatus = json.getInteger("forbidStatus");
                    if(json.getInteger("safeTradeStatus") == 1){
                        mSafeTradeShowCB.setChecked(true);
                    }else{
                        mSafeTradeShowCB.setChecked(false);
                    }
                    mSafeTradeShowCB.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // forbidStatus 0 blocks changes: the tap only shows the server's
                            // message and a button routing to forwardUrl, and the switch stays as
                            // it is.
                            if(forbidStatus==0){
                                String message = json.getString("message");
                                final String forwardUrl = json.getString("forwardUrl");
                                TextAlertDialog.Builder builder = new TextAlertDialog.Builder(PayDirectActivity.this);
                                builder.setCancelable(false);
                                builder.setNegativeButton("取消", null);
                                builder.setMessage(message);
                                builder.setPositiveButton("立即开通", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        KDRouter.uri(forwardUrl).action(PayDirectActivity.this);
                                    }
                                });
                                builder.show();
                            }else{
                                // Turning the display off needs a confirmation dialog first, while
                                // turning it on sends status 1 at once.
                                if(mSafeTradeShowCB.isChecked()){
                                    TextAlertDialog.Builder builder = new TextAlertDialog.Builder(PayDirectActivity.this);
                                    builder.setCancelable(false);
                                    builder.setNegativeButton("取消", null);
                                    builder.setMessage("关闭担保交易提示可能会降低客户退款效率，商家有义务自行处理消费者纠纷，是否确认关闭？");
                                    builder.setPositiveButton("确认关闭", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            setSafeTradeStatus(0);
                                        }
                                    });
                                    builder.show();
                                }else{
                                    setSafeTradeStatus(1);
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onFail(IRequestError e) {
                hideLoading();
                showToast(e);
            }
        });
    }

    /**
     * On success the row is toggled rather than set from status, which fits because 0 is sent only
     * from a checked row and 1 only from an unchecked one; the response body is not read.
     */
    public void setSafeTradeStatus(int status){
        showLoading();
        HashMap<String, Object> data = new HashMap<>();
        data.put("status", status);
        ApiExecManager.getInstance().asyncThorRequest("wdappser", "shopsetting.shopSetSafeTrade", "1.0", data, new Callback.DefaultCommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                hideLoading();
                mSafeTradeShowCB.toggle();
            }

            @Override
            public void onFail(IRequestError e) {
                hideLoading();
                showToast(e);
            }
        });
    }


    /**
     * Status 1 opens direct pay and 0 closes it; code 0 applies the change through
     * onPayDirectSuccess, any other code explains the refusal in a dialog, and a null result
     * changes nothing.
     */
    private void checkOpenLimit(int status) {
        showLoading();
        JSONObject paramsData = new JSONObject();
        paramsData.put("status", status);
        ApiExecManager.getInstance().asyncThorRequest("wdappser", "shopsetting.shopSetDirectGetMoney", "1.0", paramsData, new Callback.DefaultCommonCallback<GoodsOrDirectResult>() {
            @Override
            public void onSuccess(GoodsOrDirectResult result) {
                if (result != null) {
                    if (result.getCode() == 0) {
                        onPayDirectSuccess();
                    } else {
                        showResonDialog(result);
                    }
                }
            }

            @Override
            public void onFail(IRequestError e) {
                showError(e);
            }

            @Override
            public void onFinished() {
                // The loading indicator is hidden here rather than in onSuccess and onFail.
                hideLoading();
            }
        });
    }

    /**
     * Builds the refusal dialog from the result: the left button becomes the negative one and the
     * right the positive one, each added only when titled, and each routes to its forwardUrl when
     * one is given.
     */
    private void showResonDialog(final GoodsOrDirectResult result) {
        TextAlertDialog.Builder builder = new TextAlertDialog.Builder(this);
        if (checkButton(result.getLeft())) {
            builder.setNegativeButton(result.getLeft().title, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!TextUtils.isEmpty(result.getLeft().forwardUrl)) {
                        KDRouter.uri(result.getLeft().forwardUrl).action(PayDirectActivity.this);
                    }
                }
            });
        }
        if (checkButton(result.getRight())) {
            builder.setPositiveButton(result.getRight().title, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!TextUtils.isEmpty(result.getRight().forwardUrl)) {
                        KDRouter.uri(result.getRight().forwardUrl).action(PayDirectActivity.this);
                    }
                }
            });
        }
        builder.setCancelable(false);
        builder.setMessage(result.getMessage());
        // With no usable server button, one positive button is added using buttonStr or a fallback
        // label, so the non-cancelable dialog can still be closed.
        if (!checkButton(result.getRight()) && !checkButton(result.getLeft())) {
            builder.setPositiveButton(TextUtils.isEmpty(result.getButtonStr()) ? "知道了" : result.getButtonStr(), null);
        }

        builder.show();
    }

    /**
     * A button counts only when it exists and has a non-empty title.
     */
    private boolean checkButton(GoodsOrDirectResult.ButtonInfo info) {
        return info != null && !TextUtils.isEmpty(info.title);
    }

    /**
     * Replaces the standard URLSpan so links open in an in-app web page with a title, drawn
     * without underline in the theme link colour.
     */
    private class UrlClickableSpan extends ClickableSpan {
        private String url;

        public UrlClickableSpan(String url) {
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
            // Links to any other URL do nothing when tapped.
            if (mPayDirectUrl.equals(url)) {
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.sm_myshop_pay_direct_tip2_2));
                bundle.putString("url", url);
                WDWebPageHelper.openWebPage(PayDirectActivity.this, bundle);
            } else if (mPayDirectConditonUrl.equals(url)) {
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.sm_myshop_pay_direct_tip3_2));
                bundle.putString("url", url);
                WDWebPageHelper.openWebPage(PayDirectActivity.this, bundle);
            }
        }
    }

    /**
     * Renders the HTML, collects each URLSpan with its start and end, then sets a fresh copy of
     * the text carrying UrlClickableSpans at the same ranges; LinkMovementMethod is what makes the
     * spans tappable.
     */
    private void setTextViewHtml(TextView tv, String html) {
        tv.setText(Html.fromHtml(html));
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        if (tv.getText() instanceof Spannable) {
            // Used as the range end so every span in the rendered text is found, since removing
            // markup only shortens the text.
            int end = html.length();
            Spannable sp = (Spannable) tv.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(Html.fromHtml(html));
            // Removes every span from the copy, including any styling from the markup, so only the
            // new link spans remain.
            style.clearSpans();
            for (URLSpan url : urls) {
                UrlClickableSpan myURLSpan = new UrlClickableSpan(url.getURL());
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv.setText(style);
        }
    }

    private void closeDirect() {
        showLoading();
        SendStatisticsLog.sendClickLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023202, null, null, new String[0]);
        checkOpenLimit(0);
    }

    /**
     * Toggles the main switch; switching off hides and unchecks the type row, switching on shows
     * it, then the guarantee row is refreshed or hidden before other screens are notified.
     */
    private void onPayDirectSuccess() {
        mPayDirectCB.toggle();
        if(!mPayDirectCB.isChecked()){
            mSetPayDirectTypeCB.setVisibility(View.GONE);
            mSetPayDirectTypeCB.setChecked(false);
        }else{
            mSetPayDirectTypeCB.setVisibility(View.VISIBLE);
        }
        showSafeTradeCB();
        WDLocalBroadcastUitl.sendBroadcast(this, new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged"));
    }

    /**
     * Logs the same click event tagged "off" for 0 and "on" for 1, then asks the server to set the
     * default trade type; status 1 matches the def_trade_type "1" that defaultPayWay shows as
     * checked.
     */
    private void setPayDirectType(final int status){
        showLoading();
        if (status == 0) {
            SendStatisticsLog.sendClickLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023227, null, null, new String[]{"off"});
        }else{
            SendStatisticsLog.sendClickLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023227, null, null, new String[]{"on"});
        }
        JSONObject paramsData = new JSONObject();
        paramsData.put("status", status);
        ApiExecManager.getInstance().asyncThorRequest("wdappser", "shopsetting.shopSetDefaultTradeType", "1.0", paramsData, new Callback.DefaultCommonCallback<GoodsOrDirectResult>() {
            @Override
            public void onSuccess(GoodsOrDirectResult result) {
               hideLoading();
                if (result != null) {
                    onPayDirectTypeSuccess(result);
                }
            }

            @Override
            public void onFail(IRequestError e) {
                hideLoading();
                showToast(e);
            }

        });
    }

    /**
     * Code 0 flips the type switch and broadcasts the change; any other code leaves the switch
     * untouched and explains why.
     */
    private void onPayDirectTypeSuccess(GoodsOrDirectResult result) {
        if (result.getCode() == 0) {
            mSetPayDirectTypeCB.toggle();
            WDLocalBroadcastUitl.sendBroadcast(this, new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged"));
        } else {
            showDirectTypeResonDialog(result);
        }

    }

    /**
     * With an empty message no dialog appears, so the refusal passes silently.
     */
    private void showDirectTypeResonDialog(GoodsOrDirectResult result) {
        if (!TextUtils.isEmpty(result.getMessage())) {
            TextAlertDialog.Builder builder = new TextAlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setMessage(result.getMessage());
            builder.setPositiveButton(R.string.sm_warn_i_known,null);
            builder.show();
        }
    }

}
