/*
 * Lets the user edit one shop text field (shop name, nickname, weixin or announcement), chosen by
 * the "from" intent extra. initView sets the title, hint, limits and text watchers for that mode.
 * It prefills the field from the "old_content" extra or from shop info, and asks the config
 * service for a word limit and description text. The done button trims the text and closes if
 * nothing changed; otherwise it sends nicknames to the user-info service and every other field to
 * the shop update. On success it broadcasts that shop info changed and finishes. Back and the left
 * title button both go through confirmExit, which asks before discarding edits.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.android.lib.wdutils.WDSystemUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.lib.im.IMHelper;
import com.fenvolin.jalbelor.analytics.FlurryAgentWrapper;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.util.EditTextUtils;
import com.fenvolin.jalbelor.shop.management.model.RiskItem;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.fenvolin.jalbelor.shop.management.pages.base.AbsShopInfoActivity;
import com.qualator.framework.Framework;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改微信号、店铺名称、店铺公告时进页面
 **/
public class EditContentActivity extends AbsShopInfoActivity implements View.OnTouchListener {
    /**
     * Single input used by every mode; its text is what gets saved and what is compared with
     * oldContent.
     */
    @BindView(R.id.content) EditText note_edit;
    @BindView(R.id.shop_notify_count) TextView textViewCount;
    @BindView(R.id.recommend_text) TextView recommendText;

    /**
     * Selects the mode: "name", "nickName", "weixin" or "notify"; any other value sets up no
     * title, hint or limit, and saveContent then sends no field.
     */
    String from;
    /**
     * Only "card" changes behaviour: it adds a "cardinfo_changed" broadcast whenever the
     * shop-info-changed broadcast is sent after a save.
     */
    String fromPage;
    /**
     * Baseline for detecting edits, filled from the intent or, when that is empty, from shop info
     * in initView.
     */
    String oldContent = "";
    /**
     * Limits the over-limit toast in name mode to one showing per screen; it is never reset.
     */
    private boolean toastShown = false;
    /**
     * Character limit for the name and announcement modes: the mode default (20 or 500) until the
     * config reply supplies a positive value.
     */
    private int wordLimit;
    private String toastMessage;
    /**
     * Set once initView has run with shop info present, so onShopInfoChanged does not configure
     * the screen a second time.
     */
    private boolean modeSetUp = false;
    /**
     * Non-null only in announcement mode when the shop's risk info has a "note" entry; while set,
     * the done button shows its reason instead of saving.
     */
    RiskItem riskItem;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_edit_content_activity);
        ButterKnife.bind(this);
        from = getIntent().getStringExtra("from");
        fromPage = getIntent().getStringExtra("from_page");
        // May be null when the extra is absent; initView then falls back to the shop info value.
        oldContent = getIntent().getStringExtra("old_content");
        initView();
    }

    private void initView() {
        note_edit.setOnTouchListener(this);
        // Without shop info no mode is configured here; onShopInfoChanged calls initView again
        // once it is available.
        if(getShopInfo() != null) {
            modeSetUp = true;
            if ("name".equals(from)) {
                recommendText.setVisibility(View.VISIBLE);
                if(TextUtils.isEmpty(oldContent)){
                    oldContent = getShopInfo().getShopName();
                }
                getDecorViewDelegate().setTitle(getString(R.string.sm_myshop_shop_name));
                note_edit.setHint(getString(R.string.sm_myshop_shop_name_hint));
                note_edit.setMaxLines(1);
                fetchConfig("shop_name");
                // The guard keeps a limit that is already set if initView runs again.
                if(wordLimit <= 0) {
                    wordLimit = 20;
                }
                note_edit.addTextChangedListener(new TextWatcher() {
                    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // do nothing
                    }

                    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // do nothing
                    }

                    // Name mode never cuts the text: past the limit it only shows the configured
                    // toast, and only when the config supplied one. Example: limit 20, the 21st
                    // character shows the toast once, and later characters show nothing.
                    @Override public void afterTextChanged(Editable s) {
                        if (note_edit.length() > wordLimit && !TextUtils.isEmpty(toastMessage)) {
                            if (!toastShown) {
                                WDToastUtils.show(EditContentActivity.this, toastMessage);
                                toastShown = true;
                            }
                        }
                    }
                });
            } else if ("nickName".equals(from)) {
                if (TextUtils.isEmpty(oldContent)) {
                    oldContent = getShopInfo().getNick_name();
                }
                getDecorViewDelegate().setTitle(getString(R.string.sm_myshop_shop_nickname));
                note_edit.setHint(getString(R.string.sm_myshop_nickname_hint));
                // The filter itself caps nicknames at 15 characters, independent of wordLimit.
                note_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
            } else if ("weixin".equals(from)) {
                if (TextUtils.isEmpty(oldContent)) {
                    oldContent = getShopInfo().getWeixin();
                }
                getDecorViewDelegate().setTitle(getString(R.string.sm_myshop_weixin_name));
                note_edit.setHint(getString(R.string.sm_myshop_weixin_hint));
            } else if ("notify".equals(from)) {
                if(wordLimit <= 0) {
                    wordLimit = 500;
                }
                // Counter starts at zero; the prefill below and the config reply update it.
                textViewCount.setText(String.format("0/%s", wordLimit));
                textViewCount.setVisibility(View.VISIBLE);
                recommendText.setVisibility(View.VISIBLE);
                if(TextUtils.isEmpty(oldContent)){
                    oldContent = getShopInfo().getNote();
                }
                getDecorViewDelegate().setTitle("店铺公告");
                note_edit.setHint(getString(R.string.sm_myshop_edit_note_hint));
                note_edit.setMinHeight(WDSystemUtils.dip2px(Framework.appContext(), 100));
                note_edit.setGravity(Gravity.TOP | Gravity.LEFT);
                note_edit.setMaxLines(7);
                // A risk entry for the note warns at once and later blocks saving.
                riskItem = RiskItem.getRiskItem("note", getShopInfo().getRisk_info());
                if(riskItem != null){
                    showAlert(riskItem.getReason());
                }
                note_edit.addTextChangedListener(new TextWatcher() {
                    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    // Cuts any excess off the end of the text. Example: limit 500 and a paste
                    // leaves 512 characters, so exceed is 12 and the last 12 are deleted; the
                    // delete re-enters this method with exceed 0, and the counter ends at 500/500.
                    @Override public void afterTextChanged(Editable s) {
                        int exceed = note_edit.length() - wordLimit;
                        if (exceed > 0) {
                            s.delete(s.length() - exceed, s.length());
                            textViewCount.setText(wordLimit + "/" + wordLimit);
                        }
                        textViewCount.setText(String.format("%s/%s", note_edit.length(), wordLimit));
                    }
                });
                fetchConfig("shop_announcement");
            }
        }

        // The left title button and the back key both lead to confirmExit.
        getDecorViewDelegate().setLeftButtonOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                confirmExit();
            }
        });
        getDecorViewDelegate().addRightTextView(R.string.sm_myshop_done, new View.OnClickListener() {
            @Override public void onClick(View v) {
                if(riskItem != null) {
                    WDToastUtils.show(EditContentActivity.this, riskItem.getReason());
                } else {
                    // Trimming makes a whitespace-only name count as empty, and surrounding spaces
                    // alone count as no change.
                    String content = note_edit.getText().toString().trim();
                    if ("name".equals(from) && TextUtils.isEmpty(content)) {
                        WDToastUtils.show(Framework.appContext(), R.string.sm_myshop_shop_name_empty);
                    } else {
                        WDSystemUtils.hideInputMethod(EditContentActivity.this, getCurrentFocus());
                        // Unchanged content closes without a request; an empty original never
                        // matches, so it always leads to a save.
                        if(!TextUtils.isEmpty(oldContent) && oldContent.equals(content)){
                            finish();
                        } else {
                            SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT,R.string.flurry_020208,null,null);
                            FlurryAgentWrapper.logEvent("020208-微店-编辑完成");
                            // The nickname path needs the loading dialog shown here; saveContent
                            // shows its own.
                            if("nickName".equals(from)){
                                getDecorViewDelegate().showLoadingDialog();
                                updateNickName(content);
                            }else{
                                saveContent(content);
                            }
                        }
                    }
                }
            }
        });
        // Setting the prefill fires the watchers added above, so the counter matches the loaded
        // text; the cursor then goes to the end.
        note_edit.setText(oldContent);
        note_edit.setSelection(note_edit.getText().length());
    }

    /**
     * Maps the mode to a single request field; with an unknown mode the update is sent without any
     * field.
     */
    public void saveContent(final String str) {
        getDecorViewDelegate().showLoadingDialog();
        Map<String, Object> params = new HashMap<String, Object>();
        if ("name".equals(from)) {
            params.put("shop_name", str);
        } else if ("weixin".equals(from)) {
            params.put("weixin", str);
        } else if ("notify".equals(from)) {
            params.put("note", str);
        }else if ("nickName".equals(from)) {
            params.put("nick_name", str);
        }
        ApiExecManager.getInstance().asyncThorRequest("wdshop", "shop.base.update", "1.0", params,
                new Callback.DefaultCommonCallback<String>(){
                    @Override
                    public void onSuccess(String s) {
                        // Forces an IM contact refresh, then closes through onSaveSuccess.
                        IMHelper.getInstance().forceUpdateContact();
                        onSaveSuccess();
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        handleSaveError(error);
                    }
                });
    }

    /**
     * Exceptions while dismissing, broadcasting or finishing go to the shared handler instead of
     * escaping the callback.
     */
    protected void onSaveSuccess() {
        try {
            getDecorViewDelegate().dismissLoadingDialog();
            broadcastShopInfoChanged();
            finish();
        } catch (Exception e) {
            WDBusinessUtils.dealWithException(e);
        }
    }

    /**
     * Card listeners get their own action first; the general shop-info-changed action is sent in
     * every case.
     */
    private void broadcastShopInfoChanged() {
        if ("card".equals(fromPage)) {
            WDLocalBroadcastUitl.sendBroadcast(this, new Intent("cardinfo_changed"));
        }

        Intent broadIntent = new Intent();
        broadIntent.setAction("com.fenvolin.jalbelor.action.shopInfoHasChanged");
        WDLocalBroadcastUitl.sendBroadcast(this, broadIntent);
    }

    protected void handleSaveError(IRequestError error) {
        // Code 80023 ends the edit: the message appears in a dialog that closes the screen, and
        // the same broadcasts as on success are sent. Other errors are shown through the decor
        // delegate, and the screen stays open.
        if (error.isApiError() && 80023 == error.getApiErrorCode()) {
            showErrorAndExit(error.getErrorMsg());
            if ("card".equals(fromPage)) {
                WDLocalBroadcastUitl.sendBroadcast(this, new Intent("cardinfo_changed"));
            }

            WDLocalBroadcastUitl.sendBroadcast(this, new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged"));
        } else {
            getDecorViewDelegate().showRequestError(false, true, error);
        }
    }

    private void showErrorAndExit(String msg) {
        new TextAlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton(R.string.sm_warn_i_known, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
    }

    /**
     * Informational only; the null listener lets the button simply close the dialog.
     */
    private void showAlert(String msg){
        new TextAlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton(R.string.sm_warn_i_known, null).show();
    }

    /**
     * Back is always consumed here, so it cannot close the screen without the discard check.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean rst = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            rst = true;
        }else {
            rst = super.onKeyDown(keyCode, event);
        }
        return rst;
    }

    public void confirmExit() {
        try {
            getDecorViewDelegate().dismissLoadingDialog();
            WDSystemUtils.hideInputMethod(this, getCurrentFocus());

            // Compares the untrimmed text with the baseline, treating null as empty. Example:
            // baseline "abc" and text "abc " counts as an edit and asks first, though the done
            // button would treat it as unchanged.
            if ((oldContent == null ? "" : oldContent).equals(note_edit.getText().toString())) {
                finish();
            } else {
                TextAlertDialog.Builder builder = new TextAlertDialog.Builder(this);
                builder.setMessage(getString(R.string.sm_warn_cancel_edit));
                builder.setNegativeButton(getString(R.string.sm_myshop_cancel), null);
                builder.setPositiveButton(getString(R.string.sm_myshop_quit), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        finish();
                    }
                });
                // No dialog is shown on a screen that is already finishing.
                if(isFinishing()) {
                    return;
                }
                builder.show();
            }
        } catch (Exception e) {
            // Any failure still closes the screen.
            WDBusinessUtils.dealWithException(e);
            finish();
        }
    }

    protected boolean isNeedTitleBar() {
        return true;
    }

    /**
     * Sends the nickname with a fixed source tag; the loading dialog shown by the done button is
     * dismissed in onFinished or onCancel.
     */
    private void updateNickName(String nickName) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("name", nickName);
        param.put("source", "vshop_app");
        ApiExecManager.getInstance().asyncThorRequest("udccore", "udc.user.updateBasicInfo", "1.0",param, new Callback.DefaultCommonCallback<String>() {
            @Override
            public void onSuccess(String data) {
                broadcastShopInfoChanged();
                EditContentActivity.this.finish();
            }

            @Override
            public void onFail(IRequestError error) {
                // Same 80023 handling as handleSaveError, but only the general broadcast is sent,
                // not the card one.
                if(error.isApiError()&& 80023 == error.getApiErrorCode()) {
                    showErrorAndExit(error.getErrorMsg());
                    Intent broadIntent = new Intent();
                    broadIntent.setAction("com.fenvolin.jalbelor.action.shopInfoHasChanged");
                    WDLocalBroadcastUitl.sendBroadcast(EditContentActivity.this, broadIntent);
                } else {
                    getDecorViewDelegate().showError(false, true, error.getErrorMsg());
                }
            }

            @Override
            public void onFinished() {
                getDecorViewDelegate().dismissLoadingDialog();
            }

            @Override
            public void onCancel() {
                getDecorViewDelegate().dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onShopInfoChanged(ShopInfo shopInfo) {
        // Sets up the screen once shop info is first available. Later changes keep the edit in progress.
        if (!modeSetUp) {
            initView();
        }
    }

    /**
     * Requests one config key, sent as a JSON array string such as ["shop_name"]; the reply is
     * parsed as an object keyed by that name. The loading dialog appears only when shop info
     * exists and is dismissed on success or failure.
     */
    private void fetchConfig(final String keyName) {
        if(getShopInfo() != null) {
            getDecorViewDelegate().showLoadingDialog();
        }
        Map<String, Object> params = new HashMap<String, Object>();
        JSONArray array = new JSONArray();
        array.add(keyName);
        params.put("keys", array.toString());
        ApiExecManager.getInstance().asyncThorRequest("pbserver", "cfg.getKeys", "1.0", params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    getDecorViewDelegate().dismissLoadingDialog();
                    JSONObject configs =  JSON.parseObject(s);
                    if(configs != null) {
                        JSONObject config;
                        String description = "";
                        if ("shop_name".equals(keyName)) {
                            config = configs.getJSONObject("shop_name");
                            if(config != null) {
                                // getIntValue yields 0 when word_limit is absent. A value that is
                                // not positive leaves the default set in initView.
                                int nameLimit = config.getIntValue("word_limit");
                                if (nameLimit > 0) {
                                    wordLimit = nameLimit;
                                }
                                // Only the name config supplies the toast text used by the name
                                // watcher.
                                description = config.getString("description");
                                toastMessage = config.getString("toast");
                            }
                        } else if ("shop_announcement".equals(keyName)) {
                            config = configs.getJSONObject("shop_announcement");
                            if (config != null) {
                                int noteLimit = config.getIntValue("word_limit");
                                if (noteLimit > 0) {
                                    wordLimit = noteLimit;
                                }
                                description = config.getString("description");
                            }
                            // Refreshed even without a config entry, so the counter shows the
                            // limit currently in force.
                            textViewCount.setText(String.format("%s/%s", note_edit.length(), wordLimit));
                        }
                        // An empty description keeps whatever recommendText already shows.
                        if (!TextUtils.isEmpty(description)) {
                            recommendText.setText(description);
                        }
                    }
                } catch (Exception e) {
                    // A malformed reply is only logged; the limits stay at their defaults.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(IRequestError iRequestError) {
                getDecorViewDelegate().dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override public boolean onTouch(View v, MotionEvent event) {
        logger.e(event.getY());
        // Acts only when the text is long enough to scroll inside the field.
        if (v.getId() == R.id.content && EditTextUtils.canScrollVertically(note_edit)) {
            if (v.getParent() != null && v.getParent().getParent() != null) {//禁止祖父容器拦截触摸事件，手指抬起时恢复
                v.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        // Returning false leaves the event to the EditText's normal handling of the cursor and
        // scrolling.
        return false;
    }
}
