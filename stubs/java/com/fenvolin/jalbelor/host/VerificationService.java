/*
 * Stand-in for the host's verification service "VerificaitonService". The backend stand-in has no
 * verification API, so the seller's state is a setting: SharedPreferences "verification_stand_in" —
 * "verify_status" (identity: "0" not verified, "1" verified, "2" in progress, "3" failed; default
 * "1"), "cert_status" (default "1"), "cert_type" (default "IC", an identity card), "verify_url" and
 * "cert_url" (the web pages; defaults below).
 */
package com.fenvolin.jalbelor.host;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.shop.management.model.Verification;
import com.fenvolin.jalbelor.verification.api.IVerificationService;
import com.qualator.framework.Framework;

public class VerificationService implements IVerificationService {
    public static final String PREFS = "verification_stand_in";
    public static final String KEY_VERIFY_STATUS = "verify_status";
    public static final String KEY_CERT_STATUS = "cert_status";
    public static final String KEY_CERT_TYPE = "cert_type";
    public static final String KEY_VERIFY_URL = "verify_url";
    public static final String KEY_CERT_URL = "cert_url";
    public static final String DEFAULT_VERIFY_URL = "https://verify.example.com/identity";
    public static final String DEFAULT_CERT_URL = "https://verify.example.com/certificates";

    private static SharedPreferences settings() {
        return Framework.appContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static Verification read() {
        SharedPreferences settings = settings();
        Verification verification = new Verification();
        verification.verifyStatus = settings.getString(KEY_VERIFY_STATUS, "1");
        verification.certStatus = settings.getString(KEY_CERT_STATUS, "1");
        verification.certType = settings.getString(KEY_CERT_TYPE, "IC");
        return verification;
    }

    @Override
    public Verification getVerificationInfo(Callback.CommonCallback<Verification> callback) {
        if (callback != null) {
            requestVerificationInfo(callback);
        }
        return read();
    }

    @Override
    public void requestVerificationInfo(final Callback.CommonCallback<Verification> callback) {
        if (callback == null) {
            return;
        }
        final Verification verification = read();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(verification);
                callback.onFinished();
            }
        });
    }

    @Override
    public String getVerifyUrl() {
        return settings().getString(KEY_VERIFY_URL, DEFAULT_VERIFY_URL);
    }

    @Override
    public String getCertUrl() {
        return settings().getString(KEY_CERT_URL, DEFAULT_CERT_URL);
    }
}
