/*
 * Drives the screen where a merchant enters an SMS verification code to set a customer-service
 * contact phone. On creation it reads the country code and phone from the intent, starts a
 * 60-second countdown on timerHandler and requests an SMS code. The resend link restarts that
 * countdown and also starts a once-a-second poll that offers a voice code after MAX_RETRY_TIMES
 * ticks. The next button posts the typed code to the seller-contact endpoint. Each network success
 * goes through handleResult with a STATE_ constant, and the seller-contact success broadcasts a
 * shop-info change and opens the customer-service page.
 */
package com.fenvolin.jalbelor.shop.management.ui.activity;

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
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.android.lib.wdutils.WDPreferenceUtils;
import com.fenvolin.android.lib.wdutils.WDSystemUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.build.WDBuild;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.ApiUrl;
import com.fenvolin.jalbelor.network.Callback.DefaultCommonCallback;
import com.fenvolin.jalbelor.network.WDHttpUtils;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.CheckCodeModel;
import com.qualator.framework.Framework;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @brief 校验短信验证码相关
 */
public class CheckMsgCodeActivity extends BaseActivity{
    /** 国际区号 */
    private String countryCode = "86";

    /** 验证码输入框 */
    private EditText codeInput;

    /** 验证码倒计时提示控件：未收到XXs**/
    private TextView timerView;

    /** 重新校验控件：没收到验证码，重新校验 */
    private TextView recheckView;

    /** 倒计时60秒 */
    private int countdownSeconds = 60;

    /** 要修改的手机号 */
    private String phoneNum = "";

    /** 消息更新UI常量 ：减秒 */
    private static final int CALL_BACK_COUNTDOWN = 1001;
    /** 消息更新UI常量 ：检测是否需要提示语音验证码 */
    private static final int CALL_BACK_RESEND_VOICE_MSG = 1002;
    /** 结果类型：短信验证码已发送 */
    private static final int STATE_RESEND_MSG_COMPLETE = 1;
    /** 结果类型：提交验证码 */
    private static final int STATE_SUBMIT_MSG_CODE = 2;
    /** 结果类型：语音验证码已发送 */
    private static final int STATE_SPEECH_COMPLETE = 3;
    /** 结果类型：客服联系人设置成功 */
    private static final int STATE_SUBMIT_SELLER_CONTACT = 4;
    /** 是否处于页面onPause状态 */
    private boolean paused = false;
    /** 语音验证码对话框是否已经打开 */
    private boolean voiceDialogShown = false;
    /** 是否可以提交验证码 */
    private boolean canSubmit = false;

    @Override
    protected boolean isNeedLoadStatusView() {
        return true;
    }

    @Override
    protected boolean isNeedTitleBar() {
        return true;
    }

    @Override
    protected String getCustomerTitle() {
        return getString(R.string.sm_verify_code_title);
    }

    @Override
    protected boolean canBackHomePage() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // getStringExtra returns null when an extra is missing, so a bare intent replaces the "86"
        // and "" field defaults with null.
        countryCode = intent.getStringExtra("countryCode");
        phoneNum = intent.getStringExtra("phoneNum");
        canSubmit = true;
        setContentView(R.layout.sm_check_msgcode_activity);
        // setContentView must come first because both init methods look views up. startCountdown
        // must come after initViews because it writes to timerView and recheckView, which are only
        // assigned there.
        initTexts();
        initViews();
        startCountdown();
    }


    /**
     * These texts are partly overwritten right after: initViews replaces check_tip1 with a
     * coloured copy, and startCountdown replaces the timer text with the seconds value.
     */
    protected void initTexts() {
        ((TextView) findViewById(R.id.check_tip1))
                .setText(getString(R.string.sm_input_verify_code_have_sent));
        ((TextView) findViewById(R.id.check_timer)).setText(getString(R.string.sm_input_recieve_sms_time));
        ((TextView) findViewById(R.id.check_recheck)).setText(getString(R.string.sm_input_recieve_verify_code_again));
        ((TextView) findViewById(R.id.get_msgcode_fail_text)).setText(getString(R.string.sm_get_msgcode_fail_text));
    }

    /**
     * @brief 初始化UI
     */
    public void initViews() {
        // update top tips
        TextView tip1 = (TextView) findViewById(R.id.check_tip1);
        SpannableString reallyTip1 = new SpannableString(getString(R.string.sm_input_verify_code_have_sent));
        // Colours characters at indices 4 to 8, since the end index is exclusive. setSpan throws
        // IndexOutOfBoundsException if the localized string is shorter than 9 characters.
        reallyTip1.setSpan(new ForegroundColorSpan(0xffbe0c0c), 4, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tip1.setText(reallyTip1);
        //update phone num
        TextView tip2 = (TextView) findViewById(R.id.check_tip2);
        // Builds the display form from the intent values, for example countryCode "86" and
        // phoneNum "12345" give "+86 12345".
        tip2.setText("+" + countryCode +" " + phoneNum);

        codeInput = (EditText) findViewById(R.id.check_code);
        codeInput.setHint(getString(R.string.sm_input_verify_code));
        // codeWatcher enables the next button only while the field is non-empty.
        codeInput.addTextChangedListener(codeWatcher);

        timerView = (TextView) findViewById(R.id.check_timer);
        recheckView = (TextView) findViewById(R.id.check_recheck);
        recheckView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 重新发送验证码，显示toast提示
                retryCount = 0;
                // paused is also cleared in onResume.
                paused = false;
                //开始检测是否需要提示语音验证码
                Message msg = timerHandler.obtainMessage(CALL_BACK_RESEND_VOICE_MSG);
                // Only a resend click starts the voice-code poll. The first check runs after 1 s,
                // and each tick below 15 reschedules itself, so retryCount reaches 15 and the
                // guide dialog appears about 15 seconds after the click.
                timerHandler.sendMessageDelayed(msg, 1000);
                // Resets the countdown to 60 and sends a fresh SMS code request.
                startCountdown();
                WDToastUtils.show(Framework.appContext(),
                        R.string.sm_warn_have_resend_check_code);
            }
        });
        //取消按钮
        getDecorViewDelegate().setLeftButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelDialog();
            }
        });
        //完成按钮
        getDecorViewDelegate().addRightTextView(getString(R.string.sm_com_next), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isLoading stays true while the loading dialog from submitCode is showing, so
                // repeated taps cannot send a second submit.
                if (getDecorViewDelegate().isLoading()) { // in order to intercept the click event
                    return;
                }
                String code = codeInput.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    WDToastUtils.show(Framework.appContext(),
                            R.string.sm_warn_no_check_code);
                    return;
                }
                if (canSubmit) {
                    submitCode(code);
                }
            }
        });
        // The button starts disabled and is enabled by codeWatcher once the user types.
        getDecorViewDelegate().setRightViewEnabled(false);

        //未收到验证码，语音验证码
        findViewById(R.id.get_msgcode_fail_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendStatisticsLog.sendUserLog(R.string.flurry_120107, null, null, new String[0]);
                // The voice dialog opened here sets voiceDialogShown, which stops any running
                // voice-code poll at its next tick.
                showVoiceCodeDialog();
            }
        });
    }

    /** 更新界面消息 */
    private Handler timerHandler = new Handler() {
        // The handler, built during field initialisation, carries two independent
        // self-rescheduling chains, one per message type. Each tick re-posts itself one second
        // later until its end condition is met.
        public void handleMessage(Message msg) {
            try {
                if (msg.what == CALL_BACK_COUNTDOWN) {  //倒数1s
                    // Decrements before displaying: starting from 60, the first tick shows 59.
                    // After 60 ticks it shows 0, then hides the timer and reveals the resend link.
                    countdownSeconds--;
                    timerView.setText(getString(R.string.sm_recieve_sms_tips, countdownSeconds));
                    if (countdownSeconds > 0) {
                        Message msgnew = timerHandler.obtainMessage(CALL_BACK_COUNTDOWN);
                        timerHandler.sendMessageDelayed(msgnew, 1000);
                    } else {
                        // 显示重新获取验证码提示
                        timerView.setVisibility(View.GONE);
                        recheckView.setVisibility(View.VISIBLE);
                    }
                }else if(msg.what == CALL_BACK_RESEND_VOICE_MSG) {  //检测是否需要提示语音验证码
                    // Returning here drops the chain entirely, so nothing is rescheduled once the
                    // voice dialog has been opened.
                    if(voiceDialogShown){
                        //语音验证码对话框已打开，不继续检测
                        return;
                    }
                    retryCount++;
                    if(retryCount >= MAX_RETRY_TIMES){  //超过次数，提示语音
                        // If the activity is paused when the count is reached, the chain ends
                        // without a dialog and without rescheduling.
                        if (!paused) { // Activity处于正常的状态
                            showSpeechGuideDialog();
                        }
                    }else{
                        Message msgnew = timerHandler.obtainMessage(CALL_BACK_RESEND_VOICE_MSG);
                        timerHandler.sendMessageDelayed(msgnew, 1000);//1秒后继续检测
                    }
                }
                super.handleMessage(msg);
            }catch (Exception e){
                WDBusinessUtils.dealWithException(e);
            }catch (Error eException) {
                WDBusinessUtils.dealWithException(eException);
            }
        }
    };

    /** 校验验证码 */
    private void submitCode(String code) {
        WDSystemUtils.hideInputMethod(this, codeInput);
        // This loading dialog is what the next button checks through isLoading. The request then
        // sends the entered code with flag "1" and the activity's phone and country code.
        getDecorViewDelegate().showLoadingDialog();
        //调用设置contact的接口
        submitSellerContact(phoneNum,code,"1",countryCode);
    }

    /**
     * 设置客服联系人
     */
    public void submitSellerContact(String tel ,
                                    String code,String flag,String countryCode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("telephone", tel);
        params.put("code",code);
        params.put("flag",flag);
        params.put("country_code",countryCode);
        // The four parameters go through asyncEncryptRequest to the path resolved by
        // ApiUrl.createUrl. A success triggers the seller-contact branch of handleResult, and a
        // failure shows the request error view.
        String fullListRequestUrl = ApiUrl.createUrl("wd/shop/info/addSellerContact");
        ApiExecManager.getInstance().asyncEncryptRequest(fullListRequestUrl, params, new DefaultCommonCallback<JSONObject>(){
            @Override
            public void onSuccess(JSONObject data) {
                handleResult(STATE_SUBMIT_SELLER_CONTACT, null);
            }

            @Override
            public void onFail(IRequestError error) {
                getDecorViewDelegate().showRequestError(false, true, error);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // timerHandler reads this flag to avoid opening the guide dialog while the activity is not
        // in the foreground.
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    protected void onDestroy() {
        // Clears both pending chains so no queued tick touches views after the activity is
        // destroyed.
        timerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    //*********************************未收到验证码，请启用语音验证码************************************
    /** 检测次数上限，超过则提示启用语音验证码 */
    private static final int MAX_RETRY_TIMES = 15;
    /**
     * Reset by each resend click and incremented once per voice-poll tick. Reaching
     * MAX_RETRY_TIMES ends the poll.
     */
    private int retryCount = 0;
    /** 显示提示语启动语音验证码 */
    private void showSpeechGuideDialog() {
        // Unlike showVoiceCodeDialog, this guide dialog does not set voiceDialogShown. Its confirm
        // button leads to the same voice-code request.
        new TextAlertDialog.Builder(this)
                .setMessage(getString(R.string.sm_speech_dialog_guide))
                .setNegativeButton(getString(R.string.sm_com_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // do nothing here
                    }
                })
                .setPositiveButton(getString(R.string.sm_com_confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //flurry
                        SendStatisticsLog.sendUserLog(R.string.flurry_120108, null, null, new String[0]);
                        onVoiceCodeConfirmed(true);
                    }
                })
                .show();
    }

    /** 显示请求语音验证码Dialog */
    private void showVoiceCodeDialog() {
        String title = getString(R.string.sm_speech_dialog_title);
        String message = getString(R.string.sm_speech_dialog_content);
        new TextAlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(getString(R.string.sm_com_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // do nothing here
                    }
                })
                .setPositiveButton(getString(R.string.sm_com_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //flurry收集信息
                        SendStatisticsLog.sendUserLog(R.string.flurry_120108, null, null, new String[0]);
                        onVoiceCodeConfirmed(true);
                    }
                })
                .show();
        // Set right after show(), whichever button the user later presses.
        voiceDialogShown = true;
    }

    /** 用户点击Dialog确认按钮 */
    protected void onVoiceCodeConfirmed(boolean isForceVoice) {
        // Uses the activity's own countryCode and phoneNum fields, the same values the SMS request
        // used.
        requestVoiceCode(countryCode, phoneNum);
    }

    /**
     * 语音获取验证码。
     */
    public void requestVoiceCode(String countryCode, String phone) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("country_code", countryCode);
        params.put("telephone", phone);
        params.put("caller", "YOUR_CALLER_ID");
        // Entries from the customer header are merged into the request parameters rather than sent
        // as HTTP headers. putAll overwrites any parameter with the same key.
        Map<String, String> header = WDHttpUtils.getCustomerHeader();
        if (header != null) {
            params.putAll(header);
        }
        //语音验证码使用登录服务的地址
        String url = getLoginUrl() + "message/voicecode";

        // Unlike the SMS and contact requests, this call uses the unencrypted asyncRequest against
        // the login host.
        ApiExecManager.getInstance().asyncRequest(url, params, new DefaultCommonCallback<JSONObject>(){
            @Override
            public void onSuccess(JSONObject data) {
                handleResult(STATE_SPEECH_COMPLETE, null);
            }

            @Override
            public void onFail(IRequestError error) {
                getDecorViewDelegate().showRequestError(false, true, error);
            }
        });
    }

    /* 获取登录host地址 */
    private String getLoginUrl(){
        String host;
        // In the test environment the host comes from a saved preference, with a fallback default.
        // Otherwise the production login host is used. The path is appended directly, so the host
        // must end with a slash.
        if (WDBuild.WD_TEST_ENV.equalsIgnoreCase(WDBuild.getEnv())){
            host = WDPreferenceUtils.loadString(this, "sp_key_login_debug_address", "http://203.0.113.10/");
        }else{
            host = "https://login.shop.example/";
        }
        return host;
    }

    /**
     * @brief 开启60s倒计时
     */
    public void startCountdown() {
        // Always restarts from 60. recheckView, the only resend trigger, is visible only after the
        // previous countdown chain has ended, so one countdown chain runs at a time.
        countdownSeconds = 60;
        timerView.setText(getString(R.string.sm_recieve_sms_tips, countdownSeconds));
        timerView.setVisibility(View.VISIBLE);
        recheckView.setVisibility(View.GONE);

        Message msg = timerHandler.obtainMessage(CALL_BACK_COUNTDOWN);
        timerHandler.sendMessageDelayed(msg, 1000);//毫秒

        // Every countdown start sends an SMS request, including the first one from onCreate.
        sendMsgCode(countryCode, phoneNum);//发送验证码
    }

    /**
     * 发送验证码。
     */
    public void sendMsgCode(String countryCode, String phone) {
        Map<String, String> params = new HashMap<String, String>();
        // This endpoint takes the number under "phone", while the contact and voice requests use
        // "telephone".
        params.put("phone", phone);
        params.put("country_code", countryCode);
        String fullListRequestUrl = ApiUrl.createUrl("wd/user/sendMsgCode");
        ApiExecManager.getInstance().asyncEncryptRequest(fullListRequestUrl, params, new DefaultCommonCallback<JSONObject>(){

            @Override
            public void onSuccess(JSONObject data) {
                handleResult(STATE_RESEND_MSG_COMPLETE, null);
            }

            @Override
            public void onFail(IRequestError error) {
                getDecorViewDelegate().showRequestError(false, true, error);
            }
        });
    }

    /**
     * Dispatches on a STATE_ constant. The SMS-sent case does nothing, the voice case shows a
     * success toast, and the seller-contact case finishes the flow. The submit case casts result
     * to CheckCodeModel and maps its error code to a toast.
     */
    protected void handleResult(int what, Object result) {
        try{
            if (what == STATE_RESEND_MSG_COMPLETE) { // nothing to update
            } else if (what == STATE_SUBMIT_MSG_CODE) { // submit msg code text
                getDecorViewDelegate().dismissLoadingDialog();
                CheckCodeModel model = (CheckCodeModel) result;
                String errCode = model.getErr_code();
                if (TextUtils.isEmpty(errCode)) {
                    //请求接口异常
                    WDToastUtils.show(Framework.appContext(),
                            R.string.sm_error_net_fail);
                } else {
                    // Trimming lets padded codes match, for example " 412 " becomes "412" and
                    // shows the code-error toast. An empty code or any code outside 411 to 414
                    // falls back to the network-failure toast.
                    String realErrCode = errCode.trim();
                    if ("411".equals(realErrCode)) {
                        WDToastUtils.show(Framework.appContext(),
                                R.string.sm_warn_no_the_check_code);
                    } else if ("412".equals(realErrCode)) {
                        WDToastUtils.show(Framework.appContext(),
                                R.string.sm_warn_check_code_error);
                    } else if ("413".equals(realErrCode)) {
                        WDToastUtils.show(Framework.appContext(),
                                R.string.sm_warn_check_code_three_error);
                    } else if ("414".equals(realErrCode)) {
                        WDToastUtils.show(Framework.appContext(),
                                R.string.sm_warn_check_code_expire);
                    } else {
                        WDToastUtils.show(Framework.appContext(),
                                R.string.sm_error_net_fail);
                    }
                }
            }else if (what == STATE_SPEECH_COMPLETE) { // 语音验证码发送完成，显示提示
                WDToastUtils.show(Framework.appContext(),
                        getString(R.string.sm_warn_speech_success));
            }else if(what == STATE_SUBMIT_SELLER_CONTACT){
                //添加客服联系人成功，跳转客服页面
                SendStatisticsLog.sendUserLog(R.string.flurry_020277, null, null, new String[0]);
                WDToastUtils.show(Framework.appContext(),R.string.sm_change_customer_service_success);
                //发通知 更新
                WDLocalBroadcastUitl.sendBroadcast(this,new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged"));
                //设置值  跳到客服页面
                Bundle bundle = new Bundle();
                // Passes the same keys that onCreate reads, so the customer-service page receives
                // the newly verified number. FLAG_ACTIVITY_CLEAR_TOP clears the activities above
                // that page.
                bundle.putString("countryCode",countryCode);
                bundle.putString("phoneNum",phoneNum);
                //跳转到客服页面并且清除其上的栈
                ((IBoostbusService) Framework.service("boostbus_service")).openPage(this, "SMCustomerServicePage",bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        } catch (Exception e) {
            // Any exception from the branches stops here rather than reaching the network callback
            // that called handleResult.
            WDBusinessUtils.dealWithException(e);
        }
    }


    TextWatcher codeWatcher = new TextWatcher(){
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Mirrors the initial disabled state set in initViews, so clearing the field disables
            // the next button again.
            if (s.length() == 0) {
                getDecorViewDelegate().setRightViewEnabled(false);
            } else {
                getDecorViewDelegate().setRightViewEnabled(true);
            }
        }

    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 means holding back opens only one dialog. Other keys go to the
        // base class handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Returning true consumes the back key, so leaving requires choosing back in the
            // cancel dialog.
            showCancelDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The wait button has no listener and only closes the dialog. The back button finishes the
     * activity.
     */
    private void showCancelDialog() {
        try {
            new TextAlertDialog.Builder(CheckMsgCodeActivity.this).
                    setMessage(getString(R.string.sm_warn_cancel_and_back)).
                    setPositiveButton(getString(R.string.sm_wait), null).
                    setNegativeButton(getString(R.string.sm_back), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    }).
                    show();
        } catch (Exception e) {
            WDBusinessUtils.dealWithException(e);
            // If building or showing the dialog fails, the activity still finishes, so the back
            // and cancel actions always exit.
            finish();
        }
    }
}
