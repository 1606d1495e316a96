/*
 * Lets the user edit one shop text value (shop name, nick name, weixin or note), chosen by the
 * "from" intent extra, and saves it through a remote request. onCreate reads the extras and takes
 * the cached shop info, or requests it, before initView sets up the field for the chosen mode.
 * Name mode first loads an asset state, and editShopName then applies a configured length limit
 * and shows the brand card. The Done item runs clickDone, which stops on a risk item, finishes
 * without a request when nothing changed, and otherwise calls either the user basic-info update or
 * shop.base.update. The mode string, old_content, limitCount and the risk list are shared by these
 * callbacks.
 */
package com.fenvolin.jalbelor.shop.management.pages.eidtcontent;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.android.lib.wdutils.WDSystemUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.lib.im.IMHelper;
import com.fenvolin.lib.router.KDRouter;
import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.util.EditTextScrollHelper;
import com.fenvolin.jalbelor.shop.management.api.IShopManagerService;
import com.fenvolin.jalbelor.shop.management.model.RiskInfoWrap;
import com.fenvolin.jalbelor.shop.management.model.RiskItem;
import com.fenvolin.jalbelor.shop.management.model.ShopAssetCard;
import com.fenvolin.jalbelor.shop.management.model.ShopAssetState;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.fenvolin.jalbelor.shop.management.service.ShopService;
import com.qualator.framework.Framework;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 店铺信息编辑页，通过 shop.base.update 修改<br>
 */
public class EditNewContentActivity extends BaseCompatActivity implements View.OnTouchListener {
    /**
     * The single input field used by every mode. Its text is compared with old_content on Done and
     * on back.
     */
    @BindView(R.id.content)
    EditText note_edit;
    /**
     * Shown only in announcement mode, as "current length/limit".
     */
    @BindView(R.id.shop_notify_count)
    TextView textViewCount;//输入个数限制
    @BindView(R.id.recommend_text)
    TextView recommendText;
    @BindView(R.id.brand_tip)
    TextView brand_tip;
    @BindView(R.id.warnning_text)
    TextView warnning_text;//提醒设置12字以内的店铺名称
    @BindView(R.id.edit_layout)
    View edit_layout;
    /**
     * Starting value from the "old_content" extra. initView or editShopName replace it with the
     * matching shop info field when it is empty, and clickDone and onBack compare against it to
     * detect an unchanged value.
     */
    String old_content = "";
    @BindView(R.id.brand_card_ll)
    LinearLayout brand_card_ll;
    @BindView(R.id.brand_card_title)
    TextView brand_card_title;
    @BindView(R.id.brand_card_des)
    TextView brand_card_des;
    @BindView(R.id.brand_card_button)
    TextView brand_card_button;
    @BindView(R.id.brand_card_image)
    ImageView brand_card_image;


    /**
     * Mode selector: "name", "nickName", "weixin" or "notify". Any other value leaves the field
     * unconfigured but still adds Done.
     */
    String from;
    /**
     * When this is "card", success and risk responses also broadcast "cardinfo_changed".
     */
    String fromPage;
    /**
     * Stays zero until name mode or announcement mode sets it from config. The nickname and weixin
     * modes never read it.
     */
    private int limitCount;//字数限制

    /**
     * Set only in announcement mode. While it is non-null, clickDone shows its reason and refuses
     * to save.
     */
    RiskItem mRiskItem;
    /**
     * Null until loadBrandState succeeds, so in name mode onPrepareOptionsMenu adds no Done item
     * before then.
     */
    private ShopAssetState mShopAssetState;
    private ShopInfo mShopInfo;
    /**
     * Filled by updateRiskInfo. It is still null whenever the note lookup runs before that request
     * returns.
     */
    private List<RiskItem> mRiskItemList = null;

    private boolean isShowOnice = false;
    /**
     * Set once onBack shows the discard dialog, so onBackPressed skips super and the activity does
     * not close under the dialog. Nothing resets it.
     */
    private boolean isShowDialog = false;
    /**
     * Offset where the latest edit began, recorded in name mode's beforeTextChanged to choose
     * where overflow text is cut.
     */
    private int current = 0;

    /**
     * Shop info and risk info are fetched independently. When shop info is not cached, initView
     * runs only in the request callback, so no view is configured before the data arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        from = getIntent().getStringExtra("from");
        fromPage = getIntent().getStringExtra("from_page");
        old_content = getIntent().getStringExtra("old_content");
        IShopManagerService shopManagerService = ShopService.getInstance();
        mShopInfo = shopManagerService.getShopInfo();
        if (mShopInfo == null) {
            shopManagerService.requestShopInfo(new Callback.DefaultCommonCallback<ShopInfo>() {
                @Override
                public void onSuccess(ShopInfo shopInfo) {
                    mShopInfo = shopInfo;
                    initView();
                }
            });
        } else {
            initView();
        }
        // Re-runs onPrepareOptionsMenu so the Done item reflects the current mode.
        invalidateOptionsMenu();
        // The risk callback repeats the note lookup when shop info is present, covering the case
        // where initView ran before the list arrived.
        updateRiskInfo();
    }

    private void initView() {
        // The touch listener lets a long text scroll inside its scrolling parent.
        note_edit.setOnTouchListener(this);
        if (mShopInfo != null) {
            if ("name".equals(from)) {
                // Name mode defers all field setup until the asset state request returns.
                loadBrandState();
            } else if ("nickName".equals(from)) {
                if (TextUtils.isEmpty(old_content)) {
                    old_content = mShopInfo.getNick_name();
                }
                setTitle(getString(R.string.sm_myshop_shop_nickname));
                note_edit.setHint(getString(R.string.sm_myshop_nickname_hint));
                // Nicknames are capped at 15 characters by an input filter instead of a watcher.
                note_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
            } else if ("weixin".equals(from)) {
                if (TextUtils.isEmpty(old_content)) {
                    old_content = mShopInfo.getWeixin();
                }
                setTitle(getString(R.string.sm_myshop_weixin_name));
                note_edit.setHint(getString(R.string.sm_myshop_weixin_hint));
            } else if ("notify".equals(from)) {
                // Gives the counter a limit of 500 before loadServiceTextFromConfig reads the
                // configured one.
                if (limitCount <= 0) {
                    limitCount = 500;
                }
                textViewCount.setText(String.format("0/%s", limitCount));
                textViewCount.setVisibility(View.VISIBLE);
                recommendText.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(old_content)) {
                    old_content = mShopInfo.getNote();
                }
                setTitle("店铺公告");
                note_edit.setHint(getString(R.string.sm_myshop_edit_note_hint));
                note_edit.setMinHeight(WDSystemUtils.dip2px(Framework.appContext(), 100));
                note_edit.setGravity(Gravity.TOP | Gravity.LEFT);
                note_edit.setMaxLines(7);
                // Risk entries are looked up under the key "note". A match warns the user at once
                // and later blocks clickDone.
                mRiskItem = RiskItem.getRiskItem("note", getRiskItems());
                if (mRiskItem != null) {
                    showPreRiskControlDlg(mRiskItem.getReason());
                }
                note_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Trims text that exceeds the limit. With a limit of 500 and a paste that
                        // makes 503 characters, maxLength is 3 and the last 3 characters are
                        // deleted. That delete fires the watcher again with maxLength 0, which
                        // only refreshes the counter.
                        int maxLength = note_edit.length() - limitCount;
                        if (maxLength > 0) {
                            s.delete(s.length() - maxLength, s.length());
                            textViewCount.setText(limitCount + "/" + limitCount);
                        }
                        textViewCount.setText(String.format("%s/%s", note_edit.length(), limitCount));
                    }
                });
                // Overwrites limitCount and the recommendation text after the watcher is attached,
                // so later edits are checked against the configured limit.
                loadServiceTextFromConfig("shop_announcement");//店铺公告
            }
        }

        // setText fires any watcher attached above, so the announcement counter starts at the
        // loaded length. In name mode old_content may still be unset here, and editShopName sets
        // the text again later. The cursor goes to the end.
        note_edit.setText(old_content);
        note_edit.setSelection(note_edit.getText().length());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Adds an always-visible "完成" item whose click runs clickDone.
     */
    private void addMenu(Menu menu) {
        MenuItem done = menu.add("完成");
        done.setTitle("完成");
        done.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        done.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                clickDone();
                return false;
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // In name mode Done appears only after the asset state has loaded and its editState is not
        // 2. Every other mode always gets it.
        if ("name".equals(from)) {
            if (mShopAssetState != null && mShopAssetState.editState != 2)
                addMenu(menu);
        } else {
            addMenu(menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    private void clickDone() {
        // A pending risk item blocks saving before any other check.
        if (mRiskItem != null) {
            WDToastUtils.show(this, mRiskItem.getReason());
            return;
        }
        // The value is trimmed before any check. Only name mode rejects an empty value, so the
        // other modes can submit an empty string.
        String value = note_edit.getText().toString().trim();
        if ("name".equals(from) && TextUtils.isEmpty(value)) {
            WDToastUtils.show(Framework.appContext(), R.string.sm_myshop_shop_name_empty);
            return;
        }
        WDSystemUtils.hideInputMethod(this, getCurrentFocus());
        // An unchanged value closes the page without a request. With old "abc" and input " abc ",
        // the trimmed value equals old_content, so the activity just finishes. An empty
        // old_content never matches, so the value is always sent.
        if (!TextUtils.isEmpty(old_content) && old_content.equals(value)) {
            finish();
            return;
        }
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020208, null, null);
        // The nickname goes to the user basic-info endpoint, which does not show loading itself,
        // so it is shown here. modifyShop shows its own.
        if ("nickName".equals(from)) {
            showLoading();
            updateOwnerInfo(value);
        } else {
            modifyShop(value);
        }
    }

    /**
     * Configures name mode from the asset state. Tips are shown only when the server sends them,
     * and the brand card loads in parallel.
     */
    private void editShopName(ShopAssetState shopAssetState) {
        //文案提示
        if (!TextUtils.isEmpty(shopAssetState.inputBelowTip)) {
            recommendText.setVisibility(View.VISIBLE);
            recommendText.setText(shopAssetState.inputBelowTip);
        }
        if (!TextUtils.isEmpty(shopAssetState.inputUpTip)) {
            brand_tip.setVisibility(View.VISIBLE);
            brand_tip.setText(shopAssetState.inputUpTip);
        }
        loadBrandCard();
        // An editState of 2 makes the field unfocusable and fades its background to alpha 122 of
        // 255. onPrepareOptionsMenu also withholds Done in that state.
        if (shopAssetState.editState == 2) {
            enableEditText(false);
            edit_layout.getBackground().setAlpha(122);
        }
        // The limit comes from config with a default of "30". A value that is not numeric falls
        // back to 30.
        try {
            limitCount = Integer.parseInt(AppConfigAgent.getConfigParamsByDefault(EditNewContentActivity.this, "30", "shop_config", "shop_name", "word_limit"));
        } catch (Exception e) {
            limitCount = 30;
        }
        String warnning = AppConfigAgent.getConfigParamsByDefault(this, "店铺名称建议12字以内，超出在店铺页可能展示不全", "shop_config", "shop_name", "warnning_text");
        warnning_text.setText(warnning);
        note_edit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        note_edit.setHint("建议12字以内");
        note_edit.setMaxLines(2);
        // Falls back to the stored shop name when no old value was passed.
        if (TextUtils.isEmpty(old_content)) {
            old_content = mShopInfo.getShopName();
        }
        int length = old_content.length();
        // The length filter is applied only when the existing name fits the limit. A longer name
        // is not cut by the filter on setText, and the watcher below restricts it instead.
        if (length <= limitCount) {
            note_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limitCount)});
        }
        // Names longer than 12 characters show the configured warning.
        if (old_content.length() > 12) {
            warnning_text.setVisibility(View.VISIBLE);
        }
        // The text is set before the watcher is attached, so the initial over-limit name is not
        // trimmed.
        note_edit.setText(old_content);
        note_edit.setSelection(note_edit.getText().length());
        setTitle(getString(R.string.sm_myshop_shop_name));
        note_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Records where the edit starts. While current is already past the limit, it keeps
                // the smaller of the new start and the earlier offset.
                if (current > limitCount) {
                    current = Math.min(start, current);
                } else {
                    current = start;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = note_edit.length();
                if (length > 12) {
                    warnning_text.setVisibility(View.VISIBLE);
                } else {
                    warnning_text.setVisibility(View.GONE);
                }
                if (old_content.length() > limitCount) {
                    // An over-limit name can never grow past its original length, so any text
                    // added beyond that length is removed.
                    if (length > old_content.length()) {
                        s.delete(old_content.length(), length);
                    } else {
                        // Once the text has shrunk but is still over the limit, the cut starts at
                        // limitCount, or at current when the edit began past the limit. Example
                        // with a limit of 30 and a 35-character name: deleting one character at
                        // offset 10 leaves 34 characters with current 10, so characters 30 to 34
                        // are deleted, leaving 30.
                        if (length > limitCount) {
                            if (current > limitCount) {
                                s.delete(current, length);
                            } else {
                                s.delete(limitCount, length);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * The request sends one key, chosen by mode. Loading is shown here and hidden by
     * onRequestSuccess or onFail.
     */
    public void modifyShop(final String content) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        if ("name".equals(from)) {
            params.put("shop_name", content);
        } else if ("weixin".equals(from)) {
            params.put("weixin", content);
        } else if ("notify".equals(from)) {
            params.put("note", content);
        } else if ("nickName".equals(from)) {
            params.put("nick_name", content);
        }
        ApiExecManager.getInstance().asyncThorRequest("wdshop", "shop.base.update", "1.0", params,
                new Callback.DefaultCommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // Forces an IM contact refresh before the shared success handling.
                        IMHelper.getInstance().forceUpdateContact();
                        onRequestSuccess();
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        hideLoading();
                        // Error codes 20068 and 20069 show the server's description. Their
                        // positive buttons route to the same certification page, read from config
                        // "brand_certify_url" with a built-in default.
                        if (error.getApiErrorCode() == 20068) {
                            new TextAlertDialog.Builder(EditNewContentActivity.this)
                                    .setMessage(error.getDescription())
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("品牌资质认证", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            KDRouter.uri(AppConfigAgent.getConfigParamsByDefault(EditNewContentActivity.this, "https://h5.shop.example/m/brand-certify/index.html", "shop_config", "brand_certify_url")).action(EditNewContentActivity.this);
                                        }
                                    })
                                    .show();
                        } else if (error.getApiErrorCode() == 20069) {
                            new TextAlertDialog.Builder(EditNewContentActivity.this)
                                    .setMessage(error.getDescription())
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("查看认证详情", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            KDRouter.uri(AppConfigAgent.getConfigParamsByDefault(EditNewContentActivity.this, "https://h5.shop.example/m/brand-certify/index.html", "shop_config", "brand_certify_url")).action(EditNewContentActivity.this);
                                        }
                                    }).show();
                        } else
                            onRequestFail(error);
                    }
                });
    }

    /**
     * Hides loading, notifies listeners and closes the page. Any exception is passed to
     * dealWithException.
     */
    protected void onRequestSuccess() {
        try {
            hideLoading();
            sendChangeBradCast();
            finish();
        } catch (Exception e) {
            WDBusinessUtils.dealWithException(e);
        }
    }

    /**
     * The shop-info-changed action is always broadcast locally, and "cardinfo_changed" is added
     * when the page was opened from "card".
     */
    private void sendChangeBradCast() {
        if ("card".equals(fromPage)) {
            WDLocalBroadcastUitl.sendBroadcast(this, new Intent("cardinfo_changed"));
        }
        Intent intent = new Intent();
        intent.setAction("com.fenvolin.jalbelor.action.shopInfoHasChanged");
        WDLocalBroadcastUitl.sendBroadcast(this, intent);
    }

    /**
     * Error code 80023 shows the server message in a dialog whose button closes the page. It still
     * sends the same change broadcasts as a success, and other errors only show a toast.
     */
    protected void onRequestFail(IRequestError error) {
        if (80023 == error.getApiErrorCode()) {
            showRiskControlDlg(error.getErrorMsg());
            if ("card".equals(fromPage)) {
                WDLocalBroadcastUitl.sendBroadcast(this, new Intent("cardinfo_changed"));
            }
            WDLocalBroadcastUitl.sendBroadcast(this, new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged"));
        } else {
            showToast(error);
        }
    }

    /**
     * Acknowledging this dialog finishes the activity, unlike showPreRiskControlDlg, which only
     * dismisses.
     */
    private void showRiskControlDlg(String riskControlTip) {
        new TextAlertDialog.Builder(this)
                .setMessage(riskControlTip)
                .setPositiveButton(R.string.sm_warn_i_known, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
    }

    private void showPreRiskControlDlg(String riskControlTip) {
        new TextAlertDialog.Builder(this)
                .setMessage(riskControlTip)
                .setPositiveButton(R.string.sm_warn_i_known, null).show();
    }

    /**
     * Returning true consumes the back key, so the default back handling does not also run after
     * onBack.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        onBack();
        // Calls super only when onBack showed no dialog. Otherwise the page would close beneath
        // the discard prompt.
        if (!isShowDialog)
            super.onBackPressed();
    }

    public void onBack() {
        try {
            hideLoading();
            WDSystemUtils.hideInputMethod(this, getCurrentFocus());
            String value = note_edit.getText().toString();
            // The untrimmed text is compared here, unlike in clickDone, so added spaces count as a
            // change and bring up the prompt.
            if (old_content.equals(value)) {
                finish();
            } else {
                TextAlertDialog.Builder builder = new TextAlertDialog.Builder(this);
                builder.setMessage(getString(R.string.sm_warn_cancel_edit));
                builder.setNegativeButton(getString(R.string.sm_myshop_cancel), null);
                builder.setPositiveButton(getString(R.string.sm_myshop_quit), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        finish();
                    }
                });
                // The dialog is shown only while the activity is not finishing. isShowDialog is
                // set first so onBackPressed sees it.
                if (!isFinishing()) {
                    isShowDialog = true;
                    builder.show();
                }
            }
        } catch (Exception e) {
            // Any exception here is reported and the page is closed.
            WDBusinessUtils.dealWithException(e);
            finish();
        }
    }

    /**
     * Sends the new name with a fixed "source" value. onFinished hides the loading shown by
     * clickDone, whatever the result.
     */
    private void updateOwnerInfo(final String value) {
        Map<String, String> params = new HashMap<>();
        params.put("name", value);
        params.put("source", "vshop_app");
        ApiExecManager.getInstance().asyncThorRequest("udccore", "udc.user.updateBasicInfo", "1.0", params, new Callback.DefaultCommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                sendChangeBradCast();
                finish();
            }

            @Override
            public void onFail(IRequestError error) {
                // Only an API error with code 80023 gets the risk dialog and the shop-info
                // broadcast, without the card broadcast. Other failures go to showError.
                if (error.isApiError() && 80023 == error.getApiErrorCode()) {
                    showRiskControlDlg(error.getErrorMsg());
                    Intent intent = new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged");
                    WDLocalBroadcastUitl.sendBroadcast(EditNewContentActivity.this, intent);
                } else
                    showError(error);
            }

            @Override
            public void onFinished() {
                hideLoading();
            }
        });
    }

    /**
     * 从配置加载字数限制和说明文案，取不到时使用本地默认值
     */
    private void loadServiceTextFromConfig(String ruleName) {
        // Only the "shop_announcement" rule is handled, and other names do nothing.
        if ("shop_announcement".equals(ruleName)) {
            try {
                // A config limit that is not numeric falls back to 500.
                limitCount = Integer.parseInt(AppConfigAgent.getConfigParamsByDefault(this, "500", "shop_config", "shop_announcement", "word_limit"));
            } catch (Exception e) {
                limitCount = 500;
            }
            String recommend = AppConfigAgent.getConfigParamsByDefault(this, "店铺公告是您小店的门面，给顾客留下重要的第一印象。\n" + "好的店铺公告一般具有以下特点：\n" + "\n" + "1. 温暖有人情味，突出店铺或者主营商品的特色\n" + "2. 传递顾客关心的各种重要的消息（比如发货时间、在线时间、售后处理方式、促销通知）\n" + "3. 不使用国家法律法规禁止的违规词、敏感词\n" + "4. 不出现“淘宝” “微信” “代理” 等会被屏蔽的词汇", "shop_config", "shop_announcement", "description");
            // Refreshes the counter with the new limit. An empty config description keeps the
            // layout's existing text.
            textViewCount.setText(String.format("%s/%s", note_edit.length(), limitCount));
            if (!TextUtils.isEmpty(recommend)) {
                recommendText.setText(recommend);
            }
        }
    }

    /**
     * The field is disabled while the asset state loads. A non-null result enables it, stores the
     * state, runs editShopName and rebuilds the menu so Done can appear. A null result shows a
     * network message, a failure hides the field, and loading is hidden in every case.
     */
    private void loadBrandState() {
        showLoading();
        enableEditText(false);
        Map<String, Object> param = new HashMap<>();
        param.put("asset_type", 1);
        ApiExecManager.getInstance().asyncThorRequest("shopasset", "shop.asset.getShopAssetState", "1.0", param, new Callback.DefaultCommonCallback<ShopAssetState>() {
            @Override
            public void onSuccess(ShopAssetState entity) {
                if (entity != null) {
                    note_edit.setVisibility(View.VISIBLE);
                    enableEditText(true);
                    mShopAssetState = entity;
                    editShopName(entity);
                    invalidateOptionsMenu();
                } else {
                    showError("网络似乎存在问题，请检查后重试");
                }
            }

            @Override
            public void onFail(IRequestError error) {
                note_edit.setVisibility(View.GONE);
                showError(error);
            }

            @Override
            public void onFinished() {
                hideLoading();
            }
        });
    }


    /**
     * 加载品牌卡片入口，点击时跳转到卡片给出的地址
     */
    private void loadBrandCard() {
        // The card is shown only when isShowEntrance is true, and a null card leaves its
        // visibility unchanged. The button is hidden without text, the image loads only when a URL
        // is given, and a click routes only when the jump URL is non-empty.
        ApiExecManager.getInstance().asyncThorRequest("shopasset", "shop.asset.getShopAssetGuideInfo", "1.0", new Callback.DefaultCommonCallback<ShopAssetCard>() {
            @Override
            public void onSuccess(final ShopAssetCard card) {
                if (card != null) {
                    if (card.isShowEntrance()) {
                        brand_card_ll.setVisibility(View.VISIBLE);
                        brand_card_title.setText(card.getTitleTip());
                        brand_card_des.setText(card.getDesc());
                        if (!TextUtils.isEmpty(card.getBtnDesc())) {
                            brand_card_button.setVisibility(View.VISIBLE);
                            brand_card_button.setText(card.getBtnDesc());
                        } else {
                            brand_card_button.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(card.getImage())) {
                            ShopService.getImageLoader().with(EditNewContentActivity.this).load(card.getImage()).into(brand_card_image);
                        }
                        brand_card_ll.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(card.getJumpUrl()))
                                    KDRouter.uri(card.getJumpUrl()).action(EditNewContentActivity.this);
                            }
                        });
                    } else {
                        brand_card_ll.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Enabling also focuses the field and opens the keyboard. Disabling only removes focusability
     * and does not hide the keyboard.
     */
    private void enableEditText(boolean enableEdit) {
        note_edit.setFocusable(enableEdit);
        note_edit.setFocusableInTouchMode(enableEdit);
        if (enableEdit) {
            note_edit.requestFocus();
            WDSystemUtils.showInputMethod(this, note_edit);
        }
    }

    @Override
    public void onReload() {
        loadBrandState();
    }

    /**
     * While the field's text can scroll, the grandparent is asked not to intercept, so a drag
     * scrolls the text rather than the outer container. The request is released on ACTION_UP, and
     * returning false lets the EditText still handle the event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        logger.e(event.getY());
        if (v.getId() == R.id.content) {
            if (EditTextScrollHelper.isEditTextScrollable(note_edit)) {
                if (v.getParent() != null && v.getParent().getParent() != null) {
                    v.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
        }
        return false;
    }

    /**
     * The risk list is stored even when the mode is not announcement, but only announcement mode
     * acts on it, and only once shop info exists.
     */
    public void updateRiskInfo() {
        //加载风控信息
        ApiExecManager.getInstance().asyncThorRequest("wdshop", "shop.risk.getFkRiskCheckInfo", "1.0", new Callback.DefaultCommonCallback<RiskInfoWrap>() {
            @Override
            public void onSuccess(RiskInfoWrap riskInfoWrap) {
                if (riskInfoWrap != null) {
                    mRiskItemList = riskInfoWrap.risk_info;
                    if ("notify".equals(from) && mShopInfo != null) {
                        mRiskItem = RiskItem.getRiskItem("note", getRiskItems());
                        if (mRiskItem != null) {
                            showPreRiskControlDlg(mRiskItem.getReason());
                        }
                    }
                }
            }

            @Override
            public void onFail(IRequestError error) {
                // A failed risk request only shows a toast, leaving mRiskItemList null so saving
                // is not blocked.
                showToast(error);
            }
        });
    }

    /**
     * May return null until updateRiskInfo succeeds.
     */
    public List<RiskItem> getRiskItems() {
        return mRiskItemList;
    }

    public boolean isNeedAppbar() {
        return true;
    }
}
