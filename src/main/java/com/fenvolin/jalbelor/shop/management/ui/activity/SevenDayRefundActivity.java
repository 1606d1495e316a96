/*
 * Lets a shop owner join or leave the seven-day refund program and shows which state the shop is
 * in. onCreate fills the static texts, builds the agreement and rule links, wires the clicks, then
 * reads the seven_status and warrant_status extras to pick the joined or not-joined layout. A join
 * or quit runs updateSevenDayRefund, then postFlagInfo, then an async encrypted request, then
 * handleUpdateResult. That last step flips the layout on code "0" or shows the server's reason
 * otherwise. The warrantStatus field is set once at creation and read each time the not-joined
 * layout is drawn.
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
import android.widget.TextView;

import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.android.lib.wdutils.WDPreferenceUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.account.api.IUnitAccountService;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.framework.SharedStorage;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.ApiUrl;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.config.AppConfigKeys;
import com.fenvolin.jalbelor.shop.management.model.UpdateFlagInfo;
import com.qualator.framework.Framework;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The flagType numbers used across the methods are 1 for join, 2 for quit and 3 for the second
 * confirmation shown before joining.
 */
public class SevenDayRefundActivity extends BaseActivity {

    /**
     * Assigned in initAgreementAndLinks and read in bindClickListeners, so it is null until that
     * setup has run.
     */
    private TextView quitRefundView;

    /**
     * Also assigned in initAgreementAndLinks; initViews looks the same view up again by id and
     * casts it to TextView.
     */
    private View setRefundView;

    /**
     * Holds the warrant_status extra, defaulting to 0 when absent. A value of 1 hides the tip and
     * agreement on the not-joined layout.
     */
    private int warrantStatus;


    @Override
    protected  void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_sevendayrefund_activity);

        // The order matters because bindClickListeners dereferences setRefundView and
        // quitRefundView, which initAgreementAndLinks assigns; calling it first would throw a
        // NullPointerException.
        initViews();
        initAgreementAndLinks();
        bindClickListeners();

        // Only 1 counts as joined. A missing extra defaults to 0, so the not-joined layout is
        // shown.
        int sevenDayRefundFlag = getIntent().getIntExtra("seven_status", 0);
        warrantStatus = getIntent().getIntExtra("warrant_status", 0);
        if (sevenDayRefundFlag == 1) {
            showRefundState(true);
        } else {
            showRefundState(false);
        }
    }

    @Override
    protected boolean isNeedTitleBar() {
        return true;
    }

    @Override
    protected String getCustomerTitle() {
        return getString(R.string.sm_myshop_sevenday_refund);
    }

    private void initAgreementAndLinks() {
        // Fetches the agreement URL from the app config, passing the agreement key and the
        // three-part name array.
        String agreementLink = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(),
                AppConfigKeys.getAgreementConfigKey(),
                new String[]{"h5", "url", "assureTransactionAgreementUrl"});

        // The markup is the heading text, a space, one anchor whose label is the agreement title,
        // and a line break. The rendered text therefore carries exactly one URLSpan.
        String html = getString(R.string.sm_myshop_sevenday_refund_xieyi_head) + " <a href='" + agreementLink + "'>" +
                getString(R.string.sm_myshop_register_agreement) + "</a> <br/>";


        TextView xieyiTv = ((TextView) findViewById(R.id.sevenday_refund_xieyi));
        xieyiTv.setText(Html.fromHtml(html));
        // The movement method is what routes taps on the text to a ClickableSpan's onClick.
        xieyiTv.setMovementMethod(LinkMovementMethod.getInstance());
        // Setting a movement method makes the TextView hold its text as a Spannable, so this
        // branch is normally taken. Otherwise the plain URLSpan from fromHtml stays in place.
        if (xieyiTv.getText() instanceof Spannable) {
            // The HTML source is longer than the rendered text, because the tags are stripped, so
            // this end offset covers every span.
            int end = html.length();
            Spannable sp = (Spannable) xieyiTv.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);

            // A fresh render of the same HTML has identical characters, so the offsets read from
            // sp line up with this builder.
            SpannableStringBuilder style = new SpannableStringBuilder(Html.fromHtml(html));
            style.clearSpans();// should clear old spans
            // Each URLSpan is swapped for an AgreementLinkSpan over the same range and keeps its
            // URL. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link.
            for (URLSpan url : urls) {
                AgreementLinkSpan myURLSpan = new AgreementLinkSpan(url.getURL());
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            xieyiTv.setText(style);
        }

        setRefundView = findViewById(R.id.set_sevenday_refund);

        final TextView explainLink = (TextView) findViewById(R.id.sevenday_refund_explain_link);
        // Editing the view's own paint removes the underline and sets an opaque colour. This
        // matches how the agreement span is drawn.
        TextPaint tp = explainLink.getPaint();
        tp.setUnderlineText(false);
        tp.setColor(0xFF386EE5);
        explainLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rule-page URL is read at tap time rather than at creation, so the current
                // config value is used.
                String rulePageUrl = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(),
                        AppConfigKeys.getProductReturnConfigKey(),
                        new String[]{"h5", "url", "productReturnUrl"});

                Bundle data = new Bundle();
                data.putString("url", rulePageUrl);
                data.putString("title", getString(R.string.sm_sevenday_refund_rule_web));
                WDWebPageHelper.openWebPage(SevenDayRefundActivity.this, data);
            }
        });

        quitRefundView = (TextView) findViewById(R.id.quit_sevenday_refund);
        quitRefundView.setText(getString(R.string.sm_myshop_quit_sevenday_refund));

    }

    /**
     * Non-static so that getString and the activity instance can be used when a link is tapped.
     */
    private class AgreementLinkSpan extends ClickableSpan {
        private String mUrl;

        public AgreementLinkSpan(String url) {
            mUrl = url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {// 重载此方法可以实现自己的想要显示的效果
            super.updateDrawState(ds);
            ds.setUnderlineText(false);// 去掉下划线
            ds.setColor(0xFF386EE5);// 设置超链接颜色
        }

        @Override
        public void onClick(View widget) {
            Bundle data = new Bundle();
            data.putString("url", mUrl);
            data.putString("title", getString(R.string.sm_myshop_register_agreement));
            WDWebPageHelper.openWebPage(SevenDayRefundActivity.this, data);
        }
    }

    private void bindClickListeners() {
        setRefundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joining from this button skips the second confirmation. It goes straight to
                // postFlagInfo with type 1 and value "1".
                updateSevenDayRefund("put", "1", 1);


                IUnitAccountService unitAccountService = (IUnitAccountService) Framework.service("unitAccount_service");
            // Logs the join event with the shop ID read from the account module's shared storage,
            // or an empty string when none is stored.
            SendStatisticsLog.sendUserLog(R.string.flurry_020272, SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT)
                .getString("sp_key_unit_account_shopId", ""), null, new String[0]);

            }
        });

        quitRefundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quitting always asks for confirmation first; cancel just closes the dialog
                // without any request.
                TextAlertDialog.Builder dialogBuilder = new TextAlertDialog.Builder(SevenDayRefundActivity.this);
                dialogBuilder.setMessage(getString(R.string.sm_myshop_quit_sevenday_refund_confim_tips));
                dialogBuilder.setPositiveButton(getString(R.string.sm_myshop_confirm2), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Value "0" with "put" routes to postFlagInfo type 2, the quit path.
                        updateSevenDayRefund("put", "0", 2);
                        dialog.cancel();
                        IUnitAccountService unitAccountService = (IUnitAccountService) Framework.service("unitAccount_service");
                        // Logs the quit event with the shop ID taken from the unit account
                        // service.
                        SendStatisticsLog.sendUserLog(R.string.flurry_020273, unitAccountService.loadShopId(), null, new String[0]);
                    }
                });
                dialogBuilder.setNegativeButton(getString(R.string.sm_myshop_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                TextAlertDialog dialog = (TextAlertDialog) dialogBuilder.create();
                dialog.show();
            }
        });
    }

    /**
     * Joined: shows the opened block and its tip, and hides the agreement. Not joined: shows the
     * not-opened block, and the tip and agreement depend on warrantStatus.
     */
    private void showRefundState(boolean isSetRefund) {
        if (isSetRefund) {
            findViewById(R.id.has_opencod_file).setVisibility(View.VISIBLE);
            findViewById(R.id.no_opencod_file).setVisibility(View.GONE);
            findViewById(R.id.has_open_sevenday_refund_tip).setVisibility(View.VISIBLE);
            findViewById(R.id.sevenday_refund_xieyi).setVisibility(View.GONE);
        } else {
            // For example, warrant_status 1 with seven_status 0 shows the not-opened block without
            // the tip or agreement.
            if (warrantStatus == 1) {
                findViewById(R.id.set_sevenday_refund_tip_str).setVisibility(View.GONE);
                findViewById(R.id.sevenday_refund_xieyi).setVisibility(View.GONE);
            } else {
                findViewById(R.id.set_sevenday_refund_tip_str).setVisibility(View.VISIBLE);
                findViewById(R.id.sevenday_refund_xieyi).setVisibility(View.VISIBLE);
            }

            findViewById(R.id.has_opencod_file).setVisibility(View.GONE);
            findViewById(R.id.no_opencod_file).setVisibility(View.VISIBLE);
        }
    }

    // flagType: 1 = join, 2 = quit, 3 = ask for a second confirmation before joining
    private void handleUpdateResult(int flagType,UpdateFlagInfo updateFlagInfo) {
        // The loading dialog shown by updateSevenDayRefund is dismissed first in every branch.
        // Types 1 and 2 read updateFlagInfo; type 3 ignores it and is passed null.
        try {
            getDecorViewDelegate().dismissLoadingDialog();
            // Confirming here re-enters updateSevenDayRefund with "put" and "1", which posts a
            // type 1 join.
            if (flagType == 3) {
                TextAlertDialog.Builder dialogBuilder = new TextAlertDialog.Builder(this);
                dialogBuilder.setMessage(getString(R.string.sm_myshop_join_sevenday_refund_second_confirm));
                dialogBuilder.setPositiveButton(getString(R.string.sm_myshop_confirm2), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                updateSevenDayRefund("put", "1", 1);
                                dialog.cancel();

                                IUnitAccountService unitAccountService = (IUnitAccountService) Framework.service("unitAccount_service");
                                SendStatisticsLog.sendUserLog(R.string.flurry_020272, unitAccountService.loadShopId(), null, new String[0]);
                            }
                        });
                dialogBuilder.setNegativeButton(getString(R.string.sm_myshop_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                TextAlertDialog dialog = (TextAlertDialog) dialogBuilder.create();
                dialog.show();
            } else if (flagType == 1){
                // A code of "0" means the server accepted the change.
                if ("0".equals(updateFlagInfo.getCode())) {
                    // The broadcast tells other listeners the shop info changed. The saved
                    // preference records the joined state as 1 before the toast and layout switch.
                    WDLocalBroadcastUitl.sendBroadcast(SevenDayRefundActivity.this, new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged"));
                    WDPreferenceUtils.saveInt(Framework.appContext(), "sp_key_warrent_open_state", 1);
                    WDToastUtils.show(Framework.appContext(), R.string.sm_myshop_toast_join_success);
                    showRefundState(true);
                } else {
                    // A failure with an empty reason closes the loading dialog and shows nothing
                    // else.
                    if (!TextUtils.isEmpty(updateFlagInfo.getReason())) {
                        TextAlertDialog.Builder dialogBuilder = new TextAlertDialog.Builder(this);
                        // The reason dialog cannot be dismissed by back or an outside tap; only
                        // the acknowledge button closes it.
                        dialogBuilder.setCancelable(false);
                        dialogBuilder.setMessage(updateFlagInfo.getReason());
                        dialogBuilder.setPositiveButton(R.string.sm_warn_i_known, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        dialogBuilder.show();
                    }
                }
            } else if (flagType == 2) {
                // A successful quit broadcasts and switches the layout, but writes no preference
                // and shows no toast.
                if ("0".equals(updateFlagInfo.getCode())) {
                    WDLocalBroadcastUitl.sendBroadcast(SevenDayRefundActivity.this, new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged"));
                    showRefundState(false);
                } else {
                    if (!TextUtils.isEmpty(updateFlagInfo.getReason())) {
                        TextAlertDialog.Builder dialogBuilder = new TextAlertDialog.Builder(this);
                        dialogBuilder.setCancelable(false);
                        dialogBuilder.setMessage(updateFlagInfo.getReason());
                        dialogBuilder.setPositiveButton(R.string.sm_warn_i_known, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        dialogBuilder.show();
                    }
                }
            }

        } catch (Exception e) {
            // Any runtime exception from the dialogs or a null result ends up here instead of
            // crashing the activity.
            WDBusinessUtils.dealWithException(e);
        }
    }

    protected void updateSevenDayRefund(final String method, final String value, final int flagType) {
        // The loading dialog is shown before routing. The matched branches all reach
        // handleUpdateResult, which dismisses it.
        getDecorViewDelegate().showLoadingDialog();
        // Routing depends only on method and value. For example, ("get","1") shows the
        // confirmation with no request, ("put","0") posts type 2 and ("put","1") posts type 1.
        if ("get".equals(method) && "1".equals(value)) {
            handleUpdateResult(3, null);
        } else if ("put".equals(method) && "0".equals(value)) {
            postFlagInfo(2, value);
        } else if ("put".equals(method) && "1".equals(value)) {
            postFlagInfo(1, value);
        }
    }

    /**
     * Builds the form parameters, sends them as an encrypted async request, and carries type into
     * the callback so the result goes to the right branch.
     */
    public void postFlagInfo(final int type, String value) {

        try {
             Map<String, String> nvps = new HashMap();
             JSONObject object = new JSONObject();
             // The flag_type parameter carries a JSON string, for example {"is_seven_refund":"1"}
             // for a join.
             object.put("is_seven_refund", String.valueOf(value));
             nvps.put("flag_type", object.toString());
             nvps.put("source","wd-manage");
             String url = ApiUrl.createUrl("wd/shop/base/upFlagInfoForUser");
             ApiExecManager.getInstance().asyncEncryptRequest(url, nvps, new Callback.DefaultCommonCallback<UpdateFlagInfo>() {
                 @Override
                 public void onSuccess(final UpdateFlagInfo updateFlagInfo) {
                     // The type captured from the caller decides whether the result is handled as
                     // a join or a quit.
                     handleUpdateResult(type,updateFlagInfo);
                 }

                 @Override
                 public void onFail(IRequestError error) {
                     // On failure the error is shown through the decor view delegate, and the
                     // layout is left unchanged.
                     getDecorViewDelegate().showRequestError(false, true, error);
                 }
             });

        } catch (JSONException ex) {
            // Only the JSONObject.put call can throw this checked exception; in that case no
            // request is sent.
            WDBusinessUtils.dealWithException(ex);
        }
    }

    /**
     * Fills every static label from string resources. set_sevenday_refund is treated as a TextView
     * here even though its field is typed as View.
     */
    protected void initViews() {

        ((TextView) findViewById(R.id.set_sevenday_refund))
                .setText(getString(R.string.sm_myshop_sevenday_refund_title));

        ((TextView) findViewById(R.id.has_open_sevenday_refund_text))
                .setText(getString(R.string.sm_myshop_has_sevenday_refund));

        ((TextView) findViewById(R.id.set_sevenday_refund_tip_str))
                .setText(getString(R.string.sm_myshop_sevenday_refund_tip));

        ((TextView) findViewById(R.id.has_open_sevenday_refund_tip))
                .setText(getString(R.string.sm_myshop_has_sevenday_refund_tip));

        ((TextView) findViewById(R.id.sevenday_refund_explain_head))
                .setText(getString(R.string.sm_myshop_sevenday_refund_explain_head));

        ((TextView) findViewById(R.id.sevenday_refund_explain))
                .setText(getString(R.string.sm_myshop_sevenday_refund_explain));

        ((TextView) findViewById(R.id.sevenday_refund_explain_link))
                .setText(getString(R.string.sm_myshop_sevenday_refund_explain_link));

    }
}
