/*
 * Shows and changes a shop's cash-on-delivery setting: an on/off switch and a percentage from 0 to
 * 10. onCreate seeds the rate and on/off state from the shop info held by the shop manager
 * service, then draws the screen. Tapping the switch or picking a percentage sends a status and a
 * rate through checkOpenLimit, and the server reply goes to the open, close, rate or dialog
 * handlers. The switch is flipped only by notifyShopChange after a successful reply, and
 * selectIndex, mLinkUrl and the bound views are the state those handlers share. Accepted changes
 * send a local shop-info-changed broadcast.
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
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.fenvolin.lib.design.widget.CellCheckboxView;
import com.fenvolin.lib.design.widget.CellTextView;
import com.fenvolin.lib.design.widget.dialog.ListAlertDialog;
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
import com.fenvolin.jalbelor.shop.management.service.ServiceLocator;
import com.fenvolin.jalbelor.shop.management.service.ShopIdHelper;
import com.qualator.framework.Framework;

import java.util.ArrayList;

/**
 * 到付相关设置界面
 */
public class PayOnDeliveryActivity extends BaseCompatActivity {

    @BindView(R.id.set_delivery)
    CellCheckboxView mSetDeliveryCheckBox;

    @BindView(R.id.set_delivery_persent)
    CellTextView mPersentView;

    @BindView(R.id.delivery_introduce_text)
    TextView mIntruduceText;

    @BindView(R.id.constants_str3)
    TextView mPersentTextView;

    @BindView(R.id.yellow_tip)
    TextView mYellowTip;

    /**
     * Rate as a string: "0" from onCreate, then replaced by the shop's stored rate, which may be
     * null, so the match loop in initView checks for null.
     */
    private String mDeliveryRate ;

    /**
     * Choices "0" through "10". Rates are compared as strings against these entries, so a stored
     * rate must equal one of them exactly to be selected.
     */
    private ArrayList<String> mPersentList;

    /**
     * Index into mPersentList of the rate shown. It stays 0 when the stored rate matches no entry,
     * and the -1 checks elsewhere fall back to entry 0.
     */
    private int selectIndex;


    /**
     * Snapshot taken in onCreate; when it is null the screen starts with the service off and the
     * rate at "0".
     */
    private ShopInfo mShopInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDeliveryRate = "0";
        mPersentList = new ArrayList<String>();
        mPersentList.add("0");
        mPersentList.add("1");
        mPersentList.add("2");
        mPersentList.add("3");
        mPersentList.add("4");
        mPersentList.add("5");
        mPersentList.add("6");
        mPersentList.add("7");
        mPersentList.add("8");
        mPersentList.add("9");
        mPersentList.add("10");

        // Must run before initYellowTip and initView, because both read mLinkUrl. The config
        // lookup falls back to the built-in default page when nothing is configured.
        mLinkUrl = AppConfigAgent.getConfigParamsByDefault(Framework.appContext(), "https://static.example/gaia/17135/afd00e40.html",
                new String[]{"shop_config", "dealset", "hdfk_tip_url"});
        mShopInfo = ServiceLocator.getShopManagerService().getShopInfo();
        if(mShopInfo!=null){
            mDeliveryRate = mShopInfo.getRate();
        }
        initYellowTip();
        initView();
    }

    private void initView() {
        mPersentTextView.setText(getString(R.string.sm_myshop_pay_on_delivery_tip2));
        // Example: a stored rate of "5" matches index 5, so the cell reads "5%". A rate such as
        // "5.0" matches nothing, and the cell keeps its layout text.
        for (int i = 0; i < mPersentList.size(); i++) {
            if (mDeliveryRate != null && mPersentList.get(i).equals(mDeliveryRate)) {
                selectIndex = i;
                mPersentView.setText(mPersentList.get(selectIndex) + "%");
                break;
            }
        }
        // The service counts as on only for the exact value "1". A null shop info is treated as
        // "0", which means off.
        if ("1".equals(mShopInfo != null?mShopInfo.getCash_delivery():"0")) {
            mSetDeliveryCheckBox.setChecked(true);
            mPersentView.setVisibility(View.VISIBLE);
            mPersentTextView.setVisibility(View.VISIBLE);
            mIntruduceText.setText(Html.fromHtml(getString(R.string.sm_myshop_pay_on_delivery_open_text)));
        } else {
            mSetDeliveryCheckBox.setChecked(false);
            mPersentView.setVisibility(View.GONE);
            mPersentTextView.setVisibility(View.GONE);
            // When the service is off, the percentage rows are hidden and the intro ends with a
            // link to mLinkUrl, which setTextViewHtml restyles and handles.
            String str = getString(R.string.sm_myshop_pay_on_delivery_close_text) + " <a href='" + mLinkUrl + "'>《关于“货到付款”服务的使用规定》</a> 。";
            setTextViewHtml(mIntruduceText, str);
        }
    }

    /**
     * The banner is shown only when the remote config flag equals "1", and its text also comes
     * from config. The tap handler reads mLinkUrl at click time.
     */
    private void initYellowTip() {
        if ("1".equals(AppConfigAgent.getConfigParams(Framework.appContext(), new String[]{"shop_config", "dealset", "hdfk_tip_enable"}))) {
            mYellowTip.setVisibility(View.VISIBLE);
            String lable = AppConfigAgent.getConfigParams(Framework.appContext(), new String[]{"shop_config", "dealset", "hdfk_tip_text"});
            mYellowTip.setText(lable);
            mYellowTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KDRouter.uri(mLinkUrl).action(PayOnDeliveryActivity.this);
                }
            });
        } else {
            mYellowTip.setVisibility(View.GONE);
        }
    }


    /**
     * The switch is flipped only in notifyShopChange after a successful reply, so isChecked is
     * read here as the current state. When checked, status 0 is sent to turn the service off;
     * otherwise status 1 is sent with the selected rate to turn it on.
     */
    @OnClick(R.id.set_delivery)
    void setDeliveryFileClick() {
        if (mSetDeliveryCheckBox.isChecked()) {
            SendStatisticsLog.sendClickLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020270, ShopIdHelper.getShopId(), null, new String[0]);
            checkOpenLimit(0, selectIndex == -1 ? mPersentList.get(0) : mPersentList.get(selectIndex), false);
        } else {
            SendStatisticsLog.sendClickLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020271, ShopIdHelper.getShopId(), null, new String[0]);
            checkOpenLimit(1, selectIndex == -1 ? mPersentList.get(0) : mPersentList.get(selectIndex), false);
        }
    }

    /**
     * Opens a single-choice list of the percentages. While the service is on, selectIndex changes
     * only once the server accepts the rate.
     */
    @OnClick(R.id.set_delivery_persent)
    void topLyoutClick() {
        ListAlertDialog.Builder builder = new ListAlertDialog.Builder(this);
        builder.setTitle(getString(R.string.sm_myshop_pay_on_delivery_per_str));
        // Item i is mPersentList entry i, so the index of the tapped item maps straight back to a
        // rate.
        CharSequence[] item = mPersentList.toArray(new String[mPersentList.size()]);
        builder.setSingleChoiceItems(item, selectIndex == -1 ? 0 : selectIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // While the service is off, the choice is kept only locally and is sent when the
                // switch is next turned on.
                if (mSetDeliveryCheckBox.isChecked()) {
                    checkOpenLimit(1, mPersentList.get(i), true);
                } else {
                    selectIndex = i;
                    mPersentView.setText(mPersentList.get(i) + "%");
                }
            }
        });
        builder.show();
    }

    /**
     * 提交货到付款开关状态及比例，并处理接口返回
     */
    private void checkOpenLimit(final int status,final String rate,final boolean setRate){
        // showLoading is paired with the hideLoading call in onFinished, which runs for both
        // success and failure.
        showLoading();
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("status",status);
        jsonObject.put("rate",rate);
        ApiExecManager.getInstance().asyncThorRequest("wdappser","shopsetting.shopSetGoodsRevive","1.0",jsonObject,new Callback.DefaultCommonCallback<GoodsOrDirectResult>() {
            @Override
            public void onSuccess(GoodsOrDirectResult result) {
                // A null result changes nothing except hiding the loading indicator.
                if(result!=null){
                    // Status 1 covers both turning the service on and changing the rate while it
                    // is on, and setRate tells the two apart. Status 0 is a close, whose code is
                    // checked in onCloseSuccess.
                    if(status==1){
                        if(result.getCode()!=0){
                            showOpenDialog(result);
                        }else{
                            if(setRate){
                                // rate came from mPersentList, so indexOf finds it. For example,
                                // choosing "3" sets selectIndex to 3, and setPersentSuccess then
                                // shows "3%".
                                selectIndex = mPersentList.indexOf(rate);
                                setPersentSuccess(result);
                            }else{
                                onOpenSuccess();
                            }
                        }
                    }else{
                        onCloseSuccess(result);
                    }

                }
            }


            @Override
            public void onFail(IRequestError error){
                showError(error);
            }

            @Override
            public void onFinished(){
                hideLoading();
            }
        });
    }

    /**
     * 开启接口返回code不为0时弹框处理
     */
    private void showOpenDialog(final GoodsOrDirectResult result){
        int type=result.getType();
        // Types 0, 2 and 3 get a cancel button plus a button that routes to the reply's forward
        // URL. Any other type gets a single dismiss-only button, which has a fixed label when the
        // reply gives none.
        if(type==0||type==2||type==3){
            TextAlertDialog.Builder builder = new TextAlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setMessage(result.getMessage());
            builder.setNegativeButton("取消",null);
            builder.setPositiveButton(result.getButtonStr(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    KDRouter.uri(result.getForwardUrl()).action(PayOnDeliveryActivity.this);
                }
            });
            builder.show();
        }else{
            TextAlertDialog.Builder builder = new TextAlertDialog.Builder(this);
            builder.setCancelable(false);//设置弹框不能被手指和硬件返回键取消
            builder.setMessage(result.getMessage());
            builder.setPositiveButton(TextUtils.isEmpty(result.getButtonStr())?"知道了":result.getButtonStr(), null);
            builder.show();
        }

    }

    /**
     * 接口返回code不为0时弹框提示原因
     */
    private void showResonDialog(GoodsOrDirectResult result){
        // When the message is empty, no dialog appears.
        if(!TextUtils.isEmpty(result.getMessage())){
            TextAlertDialog.Builder builder = new TextAlertDialog.Builder(this);
            builder.setCancelable(false);//设置弹框不能被手指和硬件返回键取消
            builder.setMessage(result.getMessage());
            builder.setPositiveButton(R.string.sm_warn_i_known, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            builder.show();
        }

    }


    /**
     * 开启货到付款服务接口code=0情况处理
     */
    private void onOpenSuccess(){
        // The switch is not touched here; notifyShopChange flips it after these views are updated.
        mPersentView.setVisibility(View.VISIBLE);
        mPersentTextView.setVisibility(View.VISIBLE);
        mIntruduceText.setText(Html.fromHtml(getString(R.string.sm_myshop_pay_on_delivery_open_text)));
        WDToastUtils.show(Framework.appContext(), R.string.sm_myshop_toast_open_delivery_success);
        notifyShopChange();
    }

    /**
     * 关闭货到付款接口返回处理
     */
    private void onCloseSuccess(GoodsOrDirectResult result){
        // Code 0 mirrors the off branch of initView. Any other code only shows the reason dialog
        // and leaves the switch as it was.
        if(result.getCode()==0){
            mPersentView.setVisibility(View.GONE);
            mPersentTextView.setVisibility(View.GONE);
            setTextViewHtml(mIntruduceText, getString(R.string.sm_myshop_pay_on_delivery_close_text) + " <a href='" + mLinkUrl + "'>《关于“货到付款”服务的使用规定》</a> 。");
            WDToastUtils.show(Framework.appContext(), R.string.sm_myshop_toast_close_delivery_success);
            notifyShopChange();
        }else{
            showResonDialog(result);
        }

    }

    /**
     * 切换开关状态，并通知店铺信息变更
     */
    private void notifyShopChange(){
        // toggle is used rather than setChecked, so this must be reached only once for each change
        // the server accepted.
        mSetDeliveryCheckBox.toggle();
        WDLocalBroadcastUitl.sendBroadcast(this, new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged"));
    }

    /**
     * 设置货到付款比例接口返回处理
     */
    private void setPersentSuccess(GoodsOrDirectResult result){
        // The on/off state does not change here, so only the broadcast is sent and
        // notifyShopChange is not called.
        if(result.getCode()==0){
            mPersentView.setText(mPersentList.get(selectIndex) + "%");
            WDToastUtils.show(Framework.appContext(), R.string.sm_myshop_toast_set_delivery_success);
            WDLocalBroadcastUitl.sendBroadcast(this, new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged"));
        }else{
            showResonDialog(result);
        }
    }

    /**
     * 替换文本中链接的样式和点击行为
     */
    private void setTextViewHtml(TextView tv, String source) {
        tv.setText(Html.fromHtml(source));
        // Without LinkMovementMethod, the clickable spans would not receive touches.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = tv.getText();
        if (text instanceof Spannable) {
            int end = source.length();
            Spannable sp = (Spannable) tv.getText();
            URLSpan[] urlspans = sp.getSpans(0, end, URLSpan.class);
            // The same source is parsed again, so its offsets match those of sp. clearSpans
            // removes every span, including the default URLSpans and other HTML styling, and then
            // each link gets a LinkSpan over its old range.
            SpannableStringBuilder style = new SpannableStringBuilder(Html.fromHtml(source));
            style.clearSpans();
            for (URLSpan urlspan : urlspans) {
                LinkSpan myURLSpan = new LinkSpan(urlspan.getURL());
                style.setSpan(myURLSpan, sp.getSpanStart(urlspan), sp.getSpanEnd(urlspan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv.setText(style);
        }
    }

    /**
     * Rules page address from remote config. It is set in onCreate and read by the banner, the
     * intro link and LinkSpan.
     */
    private String mLinkUrl;

    /**
     * Link span drawn without an underline in wd_color_tele. A click opens the in-app web page
     * only when the span's URL equals mLinkUrl, so any other link in the text does nothing.
     */
    private class LinkSpan extends ClickableSpan {

        private String url = "";

        public LinkSpan(String url) {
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
            if (!mLinkUrl.equals(this.url))
                return;
            Bundle bundle = new Bundle();
            bundle.putString("url", this.url);
            WDWebPageHelper.openWebPage(PayOnDeliveryActivity.this, bundle);
        }

    }

}
