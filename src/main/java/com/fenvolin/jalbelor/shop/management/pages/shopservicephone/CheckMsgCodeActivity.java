/*
 * Verifies a phone number with an SMS code and then submits it as the shop's customer service
 * phone. onCreate reads the country code and number from the intent, sends the first code request
 * and starts a 60-second countdown driven by mTimerHandler messages; when the countdown ends, the
 * resend link replaces it. The Next menu item is enabled only while the code box has text, and it
 * posts the code to the modify call. On success that call broadcasts a shop-info change and opens
 * the customer service page. The SMS-code and voice-code requests may answer with a picture
 * challenge; PicVerifyDialog then collects an image code and the same request is sent again with
 * it.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopservicephone;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.android.lib.wdutils.WDPreferenceUtils;
import com.fenvolin.android.lib.wdutils.WDSystemUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.build.WDBuild;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback.DefaultCommonCallback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.VerifyModel;
import com.fenvolin.jalbelor.shop.management.pages.view.PicVerifyDialog;
import com.fenvolin.jalbelor.shop.management.service.ShopService;
import com.qualator.framework.Framework;

import java.util.HashMap;
import java.util.Map;

public class CheckMsgCodeActivity extends BaseActivity {

    @BindView(R.id.check_code)
    EditText mCheckCodeEdit;

    @BindView(R.id.check_timer)
    TextView mCheckTimer;

    @BindView(R.id.check_recheck)
    TextView mCheckCodeGet;

    @BindView(R.id.check_tip1)
    TextView mCheckTip1;

    @BindView(R.id.check_tip2)
    TextView mCheckTip2;

    private MenuItem mNext;

    /**
     * Message what values for the two mTimerHandler chains: the one-second SMS countdown and the
     * idle count that leads to the voice-code guide.
     */
    private static final int MESSAGE_WHAT_CODE_TIME = 1001;
    private static final int MESSAGE_WHAT_LEAVE_PAGE = 1002;
    /**
     * Seconds left in the countdown; getMsgCheckCode sets it to 60 and each countdown tick lowers
     * it by one.
     */
    private int mRecLen = 60;
    /**
     * These defaults stay only when the activity has no intent; otherwise onCreate overwrites both
     * from extras.
     */
    private String mCountryCode = "86";
    private String mPhoneNum = "";
    /**
     * True between onPause and onResume, so the guide dialog is not raised on a paused screen.
     */
    private boolean mIsLeavePage = false;
    /**
     * Once showCodeFailDialog sets this, the next idle tick returns early and that chain ends.
     */
    private boolean hasClickSpeechGuideBut = false;

    private boolean mChangeServicePhone = false;
    /**
     * Idle ticks counted since the last resend click; reaching 15 raises the guide.
     */
    private int mLeaveLen = 0;
    /**
     * Action codes passed to onRequestSuccess and showPicVerifyDialog to tell the voice-code,
     * modify-phone and SMS-code requests apart.
     */
    private static final int MESSAGE_SPEECH_HTTPS = 3;
    private static final int MESSAGE_CHANGE_CUSTOMER_PHONE = 4;
    private static final int RECIEVE_MSG_CODE_TIME = 60;
    /**
     * Sent as scope and event in every phone map and to the picture challenge, so all requests
     * here share the same verification context.
     */
    private static final String SCOPE = "shop";
    private static final String EVENT = "cusSerTel";
    private static final int MESSAGE_GET_CODE = 1;

    protected String getCustomerTitle() {
        return getString(R.string.sm_verify_code_title);
    }

    protected boolean canBackHomePage() {
        return false;
    }

    protected boolean isNeedLoadStatusView() {
        return true;
    }

    protected boolean isNeedTitleBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_check_msgcode_activity);
        ButterKnife.bind(this);
        //get the country code
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields null here and replaces the default; the tip line would then
            // show the text null through string concatenation.
            mCountryCode = intent.getStringExtra("countryCode");
            mPhoneNum = intent.getStringExtra("phoneNum");
        }
        // Set unconditionally, so the Next item always routes a non-empty code to
        // startChangeCustomerPhone.
        mChangeServicePhone = true;

        // Order matters: initView and getMsgCheckCode then overwrite the tip and timer text set
        // here, so only the resend label keeps the text from setConstantsTextView.
        setConstantsTextView();
        initView();
        // Sends the first SMS code and starts the countdown as soon as the page opens.
        getMsgCheckCode();
    }

    public void initView() {
        SpannableString builder = new SpannableString(getString(R.string.sm_input_verify_code_have_sent));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFFBE0C0C);
        // Colors characters 4 to 8 of the localized tip (end index 9 is exclusive); the range is
        // fixed, so it relies on the wording of that string.
        builder.setSpan(colorSpan, 4, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCheckTip1.setText(builder);
        //区号 + 手机号
        mCheckTip2.setText("+" + mCountryCode + " " + mPhoneNum);
        mCheckCodeEdit.setHint(getString(R.string.sm_input_verify_code));
        mCheckCodeEdit.addTextChangedListener(mCheckCodeTextWatcher);
        // The title bar back button asks for confirmation, the same way the hardware back key does
        // in onKeyDown.
        getDecorViewDelegate().setLeftButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBackAlertDialog();
            }
        });
        mNext = getDecorViewDelegate().getTopbar().getMenu().add(R.string.sm_myshop_next);
        mNext.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Taps are ignored while a request is loading, so a second submit is not sent
                // during the modify call.
                if (!getDecorViewDelegate().isLoading()) {
                    String code = mCheckCodeEdit.getText().toString();
                    if (TextUtils.isEmpty(code)) {
                        //没有填写验证码
                        WDToastUtils.show(Framework.appContext(), R.string.sm_warn_no_check_code);
                    } else {
                        if (mChangeServicePhone) {
                            //如果是申请、修改客服电话
                            startChangeCustomerPhone(code);
                        }
                    }
                }
                return false;
            }
        });
        // Always shown in the bar, and disabled until mCheckCodeTextWatcher sees text in the code
        // box.
        mNext.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        //禁用
        mNext.setEnabled(false);
    }

    @OnClick(R.id.check_recheck)
    void checkCodeGetClick() {
        // Restarts the 15-second idle count that can offer a voice code. This is the only place
        // that chain starts, and the offer is skipped while the page is paused.
        mLeaveLen = 0;
        mIsLeavePage = false;
        Message msg = mTimerHandler.obtainMessage(MESSAGE_WHAT_LEAVE_PAGE);
        mTimerHandler.sendMessageDelayed(msg, 1000);

        // Restarts the 60-second countdown and requests a fresh SMS code; the link is only visible
        // after the previous countdown ended.
        getMsgCheckCode();
        WDToastUtils.show(Framework.appContext(), R.string.sm_warn_have_resend_check_code);
    }

    @OnClick(R.id.get_msgcode_fail_text)
    void getMsgcodeFailTextClick() {
        // Logs the tap before offering the voice code.
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_120107, null, null);
        showCodeFailDialog();
    }

    /**
     * Reached from the Next item only after the code is known to be non-empty.
     */
    private void startChangeCustomerPhone(String checkCode) {
        //隐藏Input
        WDSystemUtils.hideInputMethod(CheckMsgCodeActivity.this, mCheckCodeEdit);
        getDecorViewDelegate().showLoadingDialog();
        //调用接口
        changeCustomerPhone(mPhoneNum, checkCode, mCountryCode);
    }

    /**
     * @param phone       telephone
     * @param code        验证码
     * @param countryCode 国家区号
     */
    public void changeCustomerPhone(final String phone, String code, String countryCode) {
        // Sends scope, event, code, country code and telephone in one flat map, unlike the nested
        // phone map used by the code requests.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("scope", SCOPE);
        paramsMap.put("event", EVENT);
        paramsMap.put("code", code);
        paramsMap.put("countryCode", countryCode);
        paramsMap.put("telephone", phone);
        ApiExecManager.getInstance().asyncThorRequest("wdappser", "shop.modifyCusSerTel", "1.0", paramsMap,
                new DefaultCommonCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        // The reply body is not used; onRequestSuccess does all the follow-up.
                        onRequestSuccess(MESSAGE_CHANGE_CUSTOMER_PHONE, null);
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        getDecorViewDelegate().showRequestError(false, true, error);
                    }
                });
    }

    /**
     * Runs both timer chains on the main thread; each tick posts the next one a second later, so a
     * chain stops simply by not reposting.
     */
    private Handler mTimerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.what == MESSAGE_WHAT_CODE_TIME) {
                    // Example: starting at 60, the first tick after one second shows 59 and the
                    // sixtieth shows 0; then no tick is posted and the resend link replaces the
                    // timer.
                    mRecLen--;
                    mCheckTimer.setText(getString(R.string.sm_recieve_sms_tips, mRecLen));

                    if (mRecLen > 0) {
                        Message message = mTimerHandler.obtainMessage(MESSAGE_WHAT_CODE_TIME);
                        mTimerHandler.sendMessageDelayed(message, 1000);
                    } else {//就显示重新获取
                        mCheckTimer.setVisibility(View.GONE);
                        mCheckCodeGet.setVisibility(View.VISIBLE);
                    }
                } else if (msg.what == MESSAGE_WHAT_LEAVE_PAGE) {
                    // Ends this chain for good once the code-fail dialog has been shown.
                    if (hasClickSpeechGuideBut)
                        return;
                    mLeaveLen += 1;
                    // Fires after 15 ticks, about 15 seconds after a resend. The guide is skipped
                    // if the screen is paused then.
                    if (mLeaveLen >= 15) {
                        if (!mIsLeavePage)
                            showGuideDialog();
                    } else {
                        Message message = mTimerHandler.obtainMessage(MESSAGE_WHAT_LEAVE_PAGE);
                        mTimerHandler.sendMessageDelayed(message, 1000);
                    }
                }
                super.handleMessage(msg);
            } catch (Exception e) {
                // Any Exception or Error from a tick goes to WDBusinessUtils instead of crashing;
                // if it is thrown before the repost, that chain stops.
                WDBusinessUtils.dealWithException(e);
            } catch (Error error) {
                WDBusinessUtils.dealWithException(error);
            }
        }
    };

    TextWatcher mCheckCodeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only emptiness is checked; the length and format of the code are left to the server.
            if (editable.length() == 0) {
                mNext.setEnabled(false);
            } else {
                mNext.setEnabled(true);
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // onResume clears this flag again.
        mIsLeavePage = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsLeavePage = false;
    }

    @Override
    protected void onDestroy() {
        // Drops pending ticks before teardown, so no countdown update or guide dialog reaches the
        // activity after it is destroyed.
        mTimerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Offered after 15 idle seconds, and confirming asks for a voice code; unlike
     * showCodeFailDialog, this dialog does not set hasClickSpeechGuideBut.
     */
    private void showGuideDialog() {
        new TextAlertDialog.Builder(this)
                .setMessage(getString(R.string.sm_speech_dialog_guide))
                .setNegativeButton(getString(R.string.sm_com_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .setPositiveButton(getString(R.string.sm_com_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_120108, null, null);
                        startSpeechRequest(true);
                    }
                })
                .show();
    }

    private void showCodeFailDialog() {
        String title = getString(R.string.sm_speech_dialog_title);
        String msg = getString(R.string.sm_speech_dialog_content);

        new TextAlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(msg)
                .setNegativeButton(getString(R.string.sm_com_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .setPositiveButton(getString(R.string.sm_com_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_120108, null, null);
                        startSpeechRequest(true);
                    }
                })
                .show();
        // Set right after show() whichever button is picked, so the idle chain's next tick ends
        // it.
        hasClickSpeechGuideBut = true;
    }

    //----语音验证码
    protected void startSpeechRequest(boolean showDialog) {
        // Requests a voice call to the same number with no image code.
        speechHttps(mCountryCode, mPhoneNum, null, null);
    }

    public void speechHttps(final String country_code, final String telephone, String imageId, String imageCode) {

        Map<String, Object> phone = new HashMap<>();
        phone.put("scope", SCOPE);
        phone.put("event", EVENT);
        phone.put("countryCode", country_code);
        phone.put("telephone", telephone);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("phone", phone);

        // The image map is added only when both picture fields are non-empty; the first call
        // passes nulls and sends just the phone map, and a retry from PicVerifyDialog adds the
        // challenge answer.
        if (!TextUtils.isEmpty(imageId) && !TextUtils.isEmpty(imageCode)) {
            Map<String, Object> params = new HashMap<>();
            params.put("imageCode", imageCode);
            params.put("imageId", imageId);
            paramsMap.put("image", params);
        }
        ApiExecManager.getInstance().asyncThorRequest("wdappser", "verifyCode.sendVoice", "1.0", paramsMap
                , new DefaultCommonCallback<VerifyModel>() {
                    @Override
                    public void onSuccess(VerifyModel resultModel) {
                        // A reply that asks for a second check with an image opens the picture
                        // challenge instead of reporting success; MESSAGE_SPEECH_HTTPS makes the
                        // dialog resend through speechHttps.
                        if (resultModel != null && resultModel.needSecondVerify && resultModel.imageModel != null) {
                            showPicVerifyDialog(country_code, telephone, MESSAGE_SPEECH_HTTPS, resultModel, country_code, telephone);
                        } else {
                            onRequestSuccess(MESSAGE_SPEECH_HTTPS, null);
                        }
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        getDecorViewDelegate().showRequestError(false, true, error);
                    }
                });
    }

    /**
     * Chooses a host by build environment: a stored preference, with a fallback, in the test
     * environment, and a fixed host otherwise.
     */
    private String get_LOGIN_HOST_HTTPS() {
        if (WDBuild.WD_TEST_ENV.equalsIgnoreCase(WDBuild.getEnv())) {
            return WDPreferenceUtils.loadString(this, "sp_key_login_debug_address", "http://10.1.15.135/");
        } else {
            return "https://login.shop.example/";
        }
    }

    /**
     * Resets the countdown to 60, shows the timer in place of the resend link, starts the ticks
     * and sends the SMS request; the countdown runs even if the request fails.
     */
    public void getMsgCheckCode() {
        mRecLen = 60;
        mCheckTimer.setText(getString(R.string.sm_recieve_sms_tips, mRecLen));
        mCheckTimer.setVisibility(View.VISIBLE);
        mCheckCodeGet.setVisibility(View.GONE);
        Message message = mTimerHandler.obtainMessage(MESSAGE_WHAT_CODE_TIME);
        mTimerHandler.sendMessageDelayed(message, 1000);
        getCode(mCountryCode, mPhoneNum, null, null);
    }

    //获取验证码
    public void getCode(final String country_code, final String phone, String imageId, String imageCode) {

        Map<String, Object> paramsPhone = new HashMap<>();
        paramsPhone.put("scope", SCOPE);
        paramsPhone.put("event", EVENT);
        paramsPhone.put("countryCode", country_code);
        paramsPhone.put("telephone", phone);

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("phone", paramsPhone);

        if (!TextUtils.isEmpty(imageId) && !TextUtils.isEmpty(imageCode)) {
            Map<String, Object> params = new HashMap<>();
            params.put("imageCode", imageCode);
            params.put("imageId", imageId);
            paramsMap.put("image", params);
        }

        ApiExecManager.getInstance().asyncThorRequest("wdappser", "verifyCode.sendMessage", "1.0", paramsMap
                , new DefaultCommonCallback<VerifyModel>() {
                    @Override
                    public void onSuccess(VerifyModel resultModel) {
                        // Example: the first call has null image fields, the server sets
                        // needSecondVerify with an imageModel, the dialog opens with
                        // MESSAGE_GET_CODE, and confirming calls getCode again with the typed
                        // imageId and imageCode.
                        if (resultModel != null && resultModel.needSecondVerify && resultModel.imageModel != null) {
                            showPicVerifyDialog(country_code, phone, MESSAGE_GET_CODE, resultModel, country_code, phone);
                        } else {
                            onRequestSuccess(MESSAGE_GET_CODE, null);
                        }
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        getDecorViewDelegate().showRequestError(false, true, error);
                    }
                });
    }

    /**
     * countryCode and phone feed the image lookup, while listenCountryCode and listenPhone are
     * used for the resend; the callers here pass the same pair to both.
     */
    private void showPicVerifyDialog(String countryCode, String phone, int type, VerifyModel resultModel, String listenCountryCode, String listenPhone) {
        if (resultModel == null || resultModel.imageModel == null) {
            return;
        }
        // Without both an image and its id there is nothing to show, so the request ends here with
        // no message.
        if (TextUtils.isEmpty(resultModel.imageModel.image) || TextUtils.isEmpty(resultModel.imageModel.imageId)) {
            return;
        }
        PicVerifyDialog mPicVerifyDialog = new PicVerifyDialog(this);
        mPicVerifyDialog.setMessage("填写图中验证码，保障安全");
        mPicVerifyDialog.setListener(new PicVerifyDialog.VerifyListener() {

            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm(String imageId, String imageCode) {
                if (type == MESSAGE_GET_CODE) {
                    getCode(listenCountryCode, listenPhone, imageId, imageCode);
                } else if (type == MESSAGE_SPEECH_HTTPS) {
                    speechHttps(listenCountryCode, listenPhone, imageId, imageCode);
                }
            }
        });
        // Back presses and outside taps do not dismiss the challenge.
        mPicVerifyDialog.setCancelable(false);
        // Skips showing while the activity is finishing, because the async reply can arrive after
        // the user has left.
        if (!isFinishing()) {
            mPicVerifyDialog.show();
            mPicVerifyDialog.showVerifyImage(countryCode, phone, SCOPE, EVENT, resultModel.imageModel.imageId, resultModel.imageModel.image);
        }
    }

    protected void onRequestSuccess(int action, Object object) {
        try {
            switch (action) {
                // An SMS code sent without a challenge needs no feedback, because the countdown
                // already shows progress.
                case MESSAGE_GET_CODE: {
                    break;
                }
                case MESSAGE_SPEECH_HTTPS: {
                    WDToastUtils.show(Framework.appContext(), getString(R.string.sm_warn_speech_success));
                    break;
                }
                case MESSAGE_CHANGE_CUSTOMER_PHONE: {
                    SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_020277, null, null);
                    WDToastUtils.show(Framework.appContext(), R.string.sm_change_customer_service_success);
                    // Tells locally registered receivers that shop info changed, then returns to
                    // the customer service page; FLAG_ACTIVITY_CLEAR_TOP closes the activities
                    // above that page when it is already in the task, this one included.
                    WDLocalBroadcastUitl.sendBroadcast(CheckMsgCodeActivity.this, new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged"));
                    Bundle bundle = new Bundle();
                    bundle.putString("countryCode", mCountryCode);
                    bundle.putString("phoneNum", mPhoneNum);
                    ShopService.getInstance().openPage(CheckMsgCodeActivity.this, "SMCustomerServicePage", bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;
                }
            }
        } catch (Exception e) {
            WDBusinessUtils.dealWithException(e);
        }
    }

    protected void onFail(int action, IRequestError error) {
        getDecorViewDelegate().showRequestError(false, true, error);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event is handled here; auto-repeat events from a held key go to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            showBackAlertDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 确认是否放弃验证并返回
     */
    private void showBackAlertDialog() {
        try {
            TextAlertDialog.Builder dlg = new TextAlertDialog.Builder(this);
            dlg.setMessage(this.getString(R.string.sm_warn_cancel_and_back));
            // The wait button has no listener, so it does not finish the activity.
            dlg.setPositiveButton(this.getString(R.string.sm_wait), null);
            dlg.setNegativeButton(this.getString(R.string.sm_back),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
            dlg.show();
        } catch (Exception e) {
            WDBusinessUtils.dealWithException(e);
            // If the dialog cannot be built or shown, the page closes directly so back still
            // leaves it.
            finish();
        }
    }

    protected void setConstantsTextView() {
        mCheckTip1.setText(getString(R.string.sm_input_verify_code_have_sent));
        mCheckTimer.setText(getString(R.string.sm_input_recieve_sms_time));
        mCheckCodeGet.setText(getString(R.string.sm_input_recieve_verify_code_again));
    }
}
