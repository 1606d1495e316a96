/*
 * Edits one shop text field, chosen by the "from" extra: "name", "nickName", "weixin" or "notify".
 * Shop info is taken from the intent, then from ShopManagerService, and otherwise fetched over the
 * network, after which initContent runs again. initContent sets the title, hint, length rules and
 * text watchers for the field. For the name and notice fields it also requests server config that
 * can replace the word limit and the recommendation text. It then wires the back and done buttons
 * and fills the editor with the current value. Done sends a nickname to updateBasicInfo and any
 * other field to shop/base/update. On success it broadcasts shopInfoHasChanged and closes.
 */
package com.fenvolin.jalbelor.shop.management.ui.activity;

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

import com.google.gson.Gson;
import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.android.lib.wdutils.WDSystemUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.lib.im.IMHelper;
import com.fenvolin.jalbelor.account.api.IUnitAccountService;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.framework.SharedStorage;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.ApiUrl;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.util.InputTouchHelper;
import com.fenvolin.jalbelor.shop.management.api.IShopManagerService;
import com.fenvolin.jalbelor.shop.management.impl.ShopManager;
import com.fenvolin.jalbelor.shop.management.model.RiskItem;
import com.fenvolin.jalbelor.shop.management.model.ShopInfo;
import com.fenvolin.jalbelor.shop.management.model.UserInfo;
import com.qualator.framework.Framework;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EditContentActivity extends BaseActivity implements View.OnTouchListener {

    /**
     * Selects the field being edited. An unrecognised value gets no field setup, and saveContent
     * then sends only shop_id and wduss.
     */
    String from;

    ShopInfo shopInfo;

    /**
     * Value before editing. Done compares it with the entry to skip unchanged saves, and back
     * compares it to decide whether to ask before leaving.
     */
    String originalText = "";

    EditText contentEdit;

    private TextView notifyCount,recommendText;

    /**
     * Set only for the notice field. While it is non-null, done never saves and only repeats the
     * risk reason.
     */
    RiskItem riskItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_edit_content_activity);
        from = getIntent().getStringExtra("from");
        shopInfo = (ShopInfo) getIntent().getSerializableExtra("shopInfo");

        // Falls back to the shop info cached by the service; if that is also null, initContent
        // fetches it.
        if(shopInfo == null) {
            IShopManagerService service = (IShopManagerService) Framework.service("ShopManagerService");
            shopInfo = service.getShopInfo();
        }
        initContent();
    }

    private void initContent() {

        contentEdit = (EditText) findViewById(R.id.content);
        contentEdit.setOnTouchListener(this);
        notifyCount = (TextView) findViewById(R.id.shop_notify_count);
        recommendText = (TextView) findViewById(R.id.recommend_text);
        if(shopInfo != null) {
            if("name".equals(from)) {
                recommendText.setVisibility(View.VISIBLE);
                originalText = shopInfo.getShopName();
                getDecorViewDelegate().setTitle(getString(R.string.sm_myshop_shop_name));
                contentEdit.setHint(getString(R.string.sm_myshop_shop_name_hint));
                contentEdit.setMaxLines(1);
                // The config request is asynchronous, so wordLimit is still 0 here and the
                // fallback of 20 applies until the reply replaces it.
                loadConfigByKey(SHOP_NAME);
                if(wordLimit <= 0){
                    wordLimit = 20;
                }
                contentEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The name field is not truncated. Going past the limit, for example
                        // typing a 21st character with a limit of 20, shows the server's toast
                        // once; toastShown suppresses it for the rest of the activity.
                        if(contentEdit.length() > wordLimit
                        		&& !TextUtils.isEmpty(toastMessage)
                        		&& !toastShown) {
                        	WDToastUtils.show(EditContentActivity.this, toastMessage);
                            toastShown = true;
                        }
                    }
                });
            } else if("nickName".equals(from)) {
                originalText = shopInfo.getNick_name();
                getDecorViewDelegate().setTitle(getString(R.string.sm_myshop_shop_nickname));
                contentEdit.setHint(getString(R.string.sm_myshop_nickname_hint));
                // Nicknames are hard-capped at 15 characters by the input filter, with no server
                // config involved.
                contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
            } else if("weixin".equals(from)) {
                originalText = shopInfo.getWeixin();
                getDecorViewDelegate().setTitle(getString(R.string.sm_myshop_weixin_name));
                contentEdit.setHint(getString(R.string.sm_myshop_weixin_hint));
            } else if("notify".equals(from)) {
                // 500 is used until the announcement config reply, requested below, supplies a
                // limit.
                if(wordLimit <= 0){
                    wordLimit=500;
                }
                notifyCount.setText(String.format("0/%s",wordLimit));
                notifyCount.setVisibility(View.VISIBLE);
                recommendText.setVisibility(View.VISIBLE);
                originalText = shopInfo.getNote();
                getDecorViewDelegate().setTitle("店铺公告");
                contentEdit.setHint(getString(R.string.sm_myshop_edit_note_hint));
                contentEdit.setMinHeight(WDSystemUtils.dip2px(Framework.appContext(), 100));
                contentEdit.setGravity(Gravity.TOP | Gravity.LEFT);
                contentEdit.setMaxLines(7);
                // A risk entry for "note" in the shop's risk info is shown once on opening, and it
                // also blocks saving.
                riskItem = RiskItem.getRiskItem("note", shopInfo.getRisk_info());
                if(riskItem != null) {
                    showWarningDialog(riskItem.getReason());
                }
                contentEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Excess characters are cut from the end of the text. For example, a limit
                        // of 500 and a paste that reaches 510 gives overflow 10, so the last 10
                        // characters are deleted. That delete fires this watcher again with
                        // overflow 0, which only refreshes the counter.
                        int overflow = contentEdit.length() - wordLimit;
                        if( overflow >0) {

                            s.delete(s.length() - overflow, s.length());
                            notifyCount.setText(wordLimit+"/"+wordLimit);
                        }
                        // The counter reads current length over limit, for example "120/500".
                        notifyCount.setText(String.format("%s/%s", contentEdit.length(), wordLimit));
                    }
                });
                loadConfigByKey(SHOP_ANNOUNCEMENT);

            }
        }else{
            loadShopInfo();
        }

        getDecorViewDelegate().setLeftButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });

        getDecorViewDelegate().addRightTextView(R.string.sm_myshop_done, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(riskItem != null) {
                    WDToastUtils.show(EditContentActivity.this, riskItem.getReason());
                } else {
                    String content = contentEdit.getText().toString().trim();
                    // Only the shop name is required to be non-empty; the other fields can be
                    // saved blank.
                    if("name".equals(from) && TextUtils.isEmpty(content)) {
                        WDToastUtils.show(Framework.appContext(), R.string.sm_myshop_shop_name_empty);
                    } else {
                        WDSystemUtils.hideInputMethod(EditContentActivity.this, getCurrentFocus());
                        // An unchanged entry closes the screen without a request. When
                        // originalText is empty this check never matches, so even a blank entry is
                        // sent to the server.
                        if(!TextUtils.isEmpty(originalText) && originalText.equals(content)) {
                            EditContentActivity.this.finish();
                        } else {
                            SendStatisticsLog.sendUserLog(R.string.flurry_020208, null, null, new String[0]);
                            if("nickName".equals(from)) {
                                // The nickname path shows the loading dialog here because
                                // updateNickName does not; saveContent shows its own.
                                getDecorViewDelegate().showLoadingDialog();
                                updateNickName(content);
                            } else {
                                saveContent(content);
                            }
                        }
                    }

                }
            }
        });
        // The text is set after the watchers are attached, so they also run on the original value.
        // The notice counter and truncation therefore apply to an existing note before the user
        // types.
        contentEdit.setText(originalText);


        // Places the cursor after the existing text.
        contentEdit.setSelection(contentEdit.getText().length());
    }

    protected void onSaveResult(int type) {
        try {
            getDecorViewDelegate().dismissLoadingDialog();
            // 1 is the only type saveContent passes, so every successful save broadcasts and
            // closes.
            if(type == 1) {
                WDLocalBroadcastUitl.sendBroadcast(this, new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged"));
                EditContentActivity.this.finish();
            }
        } catch (Exception e) {
            WDBusinessUtils.dealWithException(e);
        }
    }

    protected void onSaveError(int type, IRequestError error) {
        // API error 80023 shows the server message in a dialog that closes the screen when
        // acknowledged. It also broadcasts a change so other screens reload the shop info.
        if(error.isApiError() && 80023 == error.getApiErrorCode()) {
            showErrorDialog(error.getErrorMsg());
            WDLocalBroadcastUitl.sendBroadcast(EditContentActivity.this, new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged"));
        } else {
            getDecorViewDelegate().showRequestError(false, true, error);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through the same unsaved-changes check as the title bar
        // button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    public void handleBack() {
        try {
            getDecorViewDelegate().dismissLoadingDialog();
            WDSystemUtils.hideInputMethod(this, getCurrentFocus());
            // This compares the untrimmed text, while done compares the trimmed text. So added
            // trailing spaces count as a change here and trigger the confirm dialog.
            if(originalText.equals(contentEdit.getText().toString())) {
                this.finish();
            } else {
                TextAlertDialog.Builder builder = new TextAlertDialog.Builder(EditContentActivity.this);
                builder.setMessage(getString(R.string.sm_warn_cancel_edit));
                builder.setNegativeButton(getString(R.string.sm_myshop_cancel), null);
                builder.setPositiveButton(getString(R.string.sm_myshop_quit), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EditContentActivity.this.finish();
                    }
                });
                // Skips showing the dialog if the activity is already finishing.
                if(!isFinishing()) {
                    builder.show();
                }
            }
        } catch (Exception e) {
            // If anything here fails, the screen still closes rather than staying stuck.
            WDBusinessUtils.dealWithException(e);
            this.finish();
        }
    }

    protected boolean isNeedTitleBar() {
        return true;
    }

    private void updateNickName(final String nickName) {
        UserInfo userInfo = new UserInfo();
        userInfo.setName(nickName);

        Map<String, String> params = new HashMap<String, String>();
        // The userID is read from account storage and is an empty string when the key is absent.
        params.put("userID", SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).getString("sp_key_unit_account_shopId", ""));
        // Only the name is set on UserInfo before it is serialised with Gson as the data
        // parameter.
        params.put("data", new Gson().toJson(userInfo));
        params.put("source", "vshop_app");

        ApiExecManager.getInstance().asyncEncryptRequest(ApiUrl.createUrl("wd/user/updateBasicInfo"), params, "1.1.0",
                new Callback.DefaultTypedCommonCallback<JSONObject>(null){
                    @Override
                    public void onSuccess(JSONObject json) {
                        Intent intent = new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged");
                        WDLocalBroadcastUitl.sendBroadcast(EditContentActivity.this, intent);
                        EditContentActivity.this.finish();
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        if(error.isApiError() && 80023 == error.getApiErrorCode()) {
                            showErrorDialog(error.getErrorMsg());
                            Intent intent = new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged");
                            WDLocalBroadcastUitl.sendBroadcast(EditContentActivity.this, intent);
                        } else {
                            getDecorViewDelegate().showError(false, true, error.getErrorMsg());
                        }
                    }

                    // onFinished and onCancel both dismiss the loading dialog that the done
                    // handler opened before calling this method.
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

    /**
     * Acknowledging this dialog closes the activity. It is used for the 80023 error, after which
     * the edit is abandoned.
     */
    private void showErrorDialog(String message) {
        TextAlertDialog.Builder builder = new TextAlertDialog.Builder(EditContentActivity.this);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.sm_warn_i_known, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EditContentActivity.this.finish();
            }
        });
        builder.show();
    }

    /**
     * Unlike showErrorDialog, acknowledging this leaves the screen open.
     */
    private void showWarningDialog(String message) {
        TextAlertDialog.Builder builder = new TextAlertDialog.Builder(EditContentActivity.this);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.sm_warn_i_known, null);
        builder.show();
    }

    private void loadShopInfo() {
        getDecorViewDelegate().showLoadingDialog(true, true);
        // On success this stores the fetched info and reruns initContent, which now takes the
        // shopInfo != null branch. On failure it shows the error and closes, since nothing can be
        // edited.
        new ShopManager().requestShopInfo(new Callback.CommonCallback<ShopInfo>() {
            @Override
            public void onSuccess(ShopInfo shopInfo) {
                getDecorViewDelegate().dismissLoadingDialog();
                EditContentActivity.this.shopInfo = shopInfo;
                initContent();
            }
            @Override
            public void onFail(IRequestError error) {
                getDecorViewDelegate().dismissLoadingDialog();
                WDToastUtils.show(EditContentActivity.this, error.getErrorMsg());
                EditContentActivity.this.finish();
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    public void saveContent(String content) {
        getDecorViewDelegate().showLoadingDialog();
        // The "address" value only adds a log event; it selects no parameter below.
        if("address".equals(from)) {
            SendStatisticsLog.sendUserLog(R.string.flurry_020251, null, null, new String[0]);
        }
        Map<String, String> params = new HashMap<String, String>();
        IUnitAccountService service = (IUnitAccountService) Framework.service("unitAccount_service");
        params.put("shop_id",service.loadShopId());
        params.put("wduss",service.loadWduss());
        // The edited text is sent under the parameter that matches the field, for example the
        // notice goes as "note".
        if("name".equals(from)) {
            params.put("shop_name", content);
        } else if("weixin".equals(from)) {
            params.put("weixin", content);
        } else if("notify".equals(from)) {
            params.put("note", content);
        } else if("nickName".equals(from)){
            params.put("nick_name",content);
        }
        ApiExecManager.getInstance().asyncEncryptRequest(ApiUrl.createUrl("wd/shop/base/update"), params, new Callback.DefaultCommonCallback<JSONObject>(){
            @Override
            public void onSuccess(JSONObject output) {
                // Contact data is refreshed before onSaveResult broadcasts the change and closes
                // the screen.
                IMHelper.getInstance().forceUpdateContact();
                onSaveResult(1);
            }

            @Override
            public void onFail(IRequestError error) {
                onSaveError(1, error);
            }
        });
    }

    private static final String SHOP_NAME = "shop_name";
    private static final String SHOP_ANNOUNCEMENT = "shop_announcement";
    /**
     * Stays 0 until a field branch sets its fallback or the config reply overwrites it.
     */
    private int wordLimit;
    /**
     * Filled only from the shop_name config. When it is empty, the name watcher shows nothing.
     */
    private String toastMessage;
    private boolean toastShown=false;
    /**
     * Requests one config key, sent as a JSON array such as ["shop_name"]. It then reads
     * result.<key>.word_limit and description; for the name it also reads toast. optInt yields 0
     * when word_limit is missing, and that 0 replaces the fallback.
     */
    private void loadConfigByKey(final String key){
        if(shopInfo != null) {
            getDecorViewDelegate().showLoadingDialog();
        }
        Map<String,String> params=new HashMap<>();
        JSONArray strArray=new JSONArray();
        strArray.put(key);
        params.put("keys",strArray.toString());
        ApiExecManager.getInstance().asyncEncryptRequest(ApiUrl.createUrl("wd/pb/system/getconfByKeys"),
                params, new Callback.DefaultCommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject output) {
                        getDecorViewDelegate().dismissLoadingDialog();
                        JSONObject result=output.optJSONObject("result");
                        if(result!=null){
                            String tmp="";
                            if(SHOP_NAME.equals(key)){
                                JSONObject shopName=result.optJSONObject(SHOP_NAME);
                                if(shopName!=null){
                                    wordLimit=shopName.optInt("word_limit");
                                    tmp=shopName.optString("description");
                                    toastMessage=shopName.optString("toast");
                                }
                            }else if(SHOP_ANNOUNCEMENT.equals(key)){
                                JSONObject shopAnnouncement=result.optJSONObject(SHOP_ANNOUNCEMENT);
                                if(shopAnnouncement!=null){
                                    wordLimit=shopAnnouncement.optInt("word_limit");
                                    tmp=shopAnnouncement.optString("description");
                                }
                                // Refreshes the notice counter with the limit that just arrived,
                                // using the text already in the editor.
                                notifyCount.setText(String.format("%s/%s", contentEdit.length(), wordLimit));
                            }
                            // The layout's recommendation text is replaced only by a non-empty
                            // description.
                            if(!TextUtils.isEmpty(tmp)){
                                recommendText.setText(tmp);
                            }
                        }
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        // On failure the fallback limits and the layout texts stay in effect.
                        getDecorViewDelegate().dismissLoadingDialog();
                    }
                });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        logger.e(Float.valueOf(event.getY()));
        if(v.getId() == R.id.content){
            // When the editor's own text can scroll, its grandparent is told not to intercept
            // touches until ACTION_UP. This lets a drag scroll the note instead of the surrounding
            // container.
            if(InputTouchHelper.canScrollVertically(contentEdit)) {
                if(v.getParent() != null && v.getParent().getParent() != null) {
                    v.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
        }
        // Returning false lets the EditText still handle the touch normally.
        return false;
    }
}
