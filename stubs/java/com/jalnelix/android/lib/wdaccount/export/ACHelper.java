/*
 * Stand-in for the host's account library: account state comes from the account service
 * ("unitAccount_service", see host.UnitAccountService) and the signed-in seller of the backend
 * stand-in; its web pages (change phone, change password, close the account) open through
 * WDWebPageHelper at the URLs the app config holds ("account", "url", <page>) or the defaults below.
 * Answers come on the main looper.
 */
package com.jalnelix.android.lib.wdaccount.export;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.account.api.IUnitAccountService;
import com.fenvolin.jalbelor.account.request.UnitAccountRequestInterface;
import com.fenvolin.jalbelor.base.util.WDWebPageHelper;
import com.fenvolin.jalbelor.network.backend.Backend;
import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.jalnelix.android.lib.wdaccount.core.model.ACException;
import com.jalnelix.android.lib.wdaccount.export.callback.ACRequestDefault;
import com.qualator.framework.Framework;

public final class ACHelper {
    /** Codes of ACException. */
    public static final int NOT_LOGIN = 401;
    public static final int UNKNOWN_TYPE = 400;

    private ACHelper() {
    }

    /**
     * The account's WeChat binding, {"bindStatus": "true"|"false", "nickName": ...}, after the
     * account has loaded it from the backend stand-in (startLoadWxBindInfo).
     */
    public static void loadWxBindStatus(final ACRequestDefault callback) {
        final IUnitAccountService account = Framework.service("unitAccount_service");
        if (account == null || TextUtils.isEmpty(account.loadShopId())) {
            fail(callback, NOT_LOGIN, "请先登录");
            return;
        }
        account.startLoadWxBindInfo(new UnitAccountRequestInterface() {
            @Override
            public void onRequestSuccess() {
                JSONObject result = new JSONObject(true);
                result.put("bindStatus", String.valueOf(Boolean.parseBoolean(account.loadWxBindStatus())));
                result.put("nickName", account.loadWxNickName());
                callback.onRequestSuccess(result.toJSONString());
            }

            @Override
            public void onRequestFail(String code, String message) {
                callback.onRequestFail(new ACException(NOT_LOGIN, message));
            }
        });
    }

    /**
     * The state of a change to the account: "UPDATEMOBILE" (the bound phone, shown masked) or
     * "USERLOGOFF" (closing the account; none asked for). Answers {"status", "showCopy"}.
     */
    public static void queryInfoChangesStatus(String type, ACRequestDefault callback) {
        IUnitAccountService account = Framework.service("unitAccount_service");
        if (account == null || TextUtils.isEmpty(account.loadShopId())) {
            fail(callback, NOT_LOGIN, "请先登录");
            return;
        }
        JSONObject result = new JSONObject(true);
        if ("UPDATEMOBILE".equals(type)) {
            String phone = Backend.get().seller().getString("phone");
            result.put("status", TextUtils.isEmpty(phone) ? "0" : "1");
            result.put("showCopy", mask(phone));
        } else if ("USERLOGOFF".equals(type)) {
            result.put("status", "0");
            result.put("showCopy", "");
        } else {
            fail(callback, UNKNOWN_TYPE, "unknown change type: " + type);
            return;
        }
        succeed(callback, result.toJSONString());
    }

    public static void goToModifyPhoneNumWeb(Context context) {
        openPage(context, "modify_phone", "https://account.example.com/phone/modify");
    }

    public static void goToCancelPhoneNumWeb(Context context) {
        openPage(context, "logoff", "https://account.example.com/logoff");
    }

    public static void modifyPwd(Context context) {
        openPage(context, "modify_password", "https://account.example.com/password/modify");
    }

    private static void openPage(Context context, String page, String defaultUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("url", AppConfigAgent.getConfigParamsByDefault(Framework.appContext(), defaultUrl, "account", "url", page));
        WDWebPageHelper.openWebPage(context, bundle);
    }

    /** "13800001234" -> "138****1234"; short numbers are left as they are. */
    private static String mask(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone == null ? "" : phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static void succeed(final ACRequestDefault callback, final String result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onRequestSuccess(result);
            }
        });
    }

    private static void fail(final ACRequestDefault callback, final int code, final String description) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onRequestFail(new ACException(code, description));
            }
        });
    }
}
