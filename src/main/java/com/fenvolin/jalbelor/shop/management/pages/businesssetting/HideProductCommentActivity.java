/*
 * Settings screen with two switches, one for hiding product comments and one for hiding the
 * buyer-say section. Their starting state comes from a SellerShowConf passed in the intent, and a
 * tip text comes from remote app config. A tap does not flip a switch directly: the click handler
 * reads the current state and sends the opposite value through modifyData to the setSellerShowConf
 * API. Only on success is the switch toggled and a shop-info-changed broadcast sent; a failed
 * request shows a toast and leaves the switch as it was.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.fenvolin.lib.design.widget.CellCheckboxView;
import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.fenvolin.jalbelor.shop.management.model.UpdateFlagInfo;
import com.qualator.framework.Framework;

public class HideProductCommentActivity extends BaseCompatActivity {
    @BindView(R.id.hide_product_comment)  CellCheckboxView mHideProductComment;
    @BindView(R.id.hide_buyer_say) CellCheckboxView mHideBuyerSay;
    @BindView(R.id.setting_tip) TextView mTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("隐藏商品评价");
        // The extra may be missing; then both switches keep whatever state the layout gives them.
        ShopInfo.SellerShowConf showConf = (ShopInfo.SellerShowConf) getIntent().getSerializableExtra("comments");
        if (showConf != null) {
            String comment = showConf.hide_item_comment;
            String say = showConf.hide_repeat_customer;
            // Only the exact string "1" means hidden; null, "0" or any other value leaves the
            // switch off.
            if ("1".equals(comment)) {
                mHideProductComment.setChecked(true);
            } else {
                mHideProductComment.setChecked(false);
            }
            if ("1".equals(say)) {
                mHideBuyerSay.setChecked(true);
            } else {
                mHideBuyerSay.setChecked(false);
            }
        }

        // An empty or absent config value keeps the layout's default tip text.
        String content = AppConfigAgent.getConfigParams(Framework.appContext(), new String[]{"shop_config", "hide_comment_tip"});
        if (!TextUtils.isEmpty(content)) {
            mTip.setText(content);
        }
    }

    @OnClick(R.id.hide_product_comment)
     void modifyCommentClick(View v) {
        // isChecked still holds the old state here, since the switch changes only after the server
        // accepts the update; checked means hidden now, so 0 is sent to unhide.
        if(mHideProductComment.isChecked()) {
            //取消隐藏商品评价
            SendStatisticsLog.sendClickLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_100645,null, "关闭", new String[]{});
            modifyData("comment",0);
        } else {
            //隐藏商品评价
            SendStatisticsLog.sendClickLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_100645,null, "打开", new String[]{});
            modifyData("comment",1);
        }
    }

    @OnClick(R.id.hide_buyer_say)
     void modifySalesClick(View v) {
        if(mHideBuyerSay.isChecked()) {
            //取消隐藏买家说
            SendStatisticsLog.sendClickLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_100645,null, "关闭", new String[]{});
            modifyData("say",0);
        } else {
            //隐藏买家说
            SendStatisticsLog.sendClickLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_100645,null, "打开", new String[]{});
            modifyData("say", 1);
        }
    }

    /**
     * which selects the field: "say" maps to hide_repeat_customer and "comment" to
     * hide_item_comment; e.g. modifyData("comment", 1) sends
     * {"show_conf":{"hide_item_comment":1}}.
     */
    private void modifyData(final String which, final int value) {
        showLoading();
        JSONObject object = new JSONObject();
        JSONObject object1 = new JSONObject();
        if ("say".equals(which)) {
            object1.put("hide_repeat_customer", value);
        } else if ("comment".equals(which)) {
            object1.put("hide_item_comment", value);
        }
        object.put("show_conf", object1);
        ApiExecManager.getInstance().asyncThorRequest("wdshop", "wd.seller.info.setSellerShowConf", "1.0", object, new Callback.DefaultCommonCallback<UpdateFlagInfo>() {
            @Override
            public void onSuccess(UpdateFlagInfo result) {
                hideLoading();
                if ("say".equals(which)) {
                    // Toggling rather than setting a value keeps the switch in step with the value
                    // just sent, as long as it still shows the pre-click state.
                    mHideBuyerSay.toggle();
                } else if ("comment".equals(which)) {
                    mHideProductComment.toggle();
                }
                // Lets other screens that listen for this action refresh their shop info.
                WDLocalBroadcastUitl.sendBroadcast(HideProductCommentActivity.this, "com.fenvolin.jalbelor.action.shopInfoHasChanged");
            }

            @Override
            public void onFail(IRequestError error) {
                showToast(error);
                hideLoading();
            }
        });
    }
}
