/*
 * Stand-in for the host's integrity check: is this package signed with the maker's key? It reads
 * the package's signing certificates through PackageManager and compares their SHA-256 digests with
 * the maker's certificate digests. This build holds none of the maker's certificates (and is not
 * signed with the maker's key), so the list is empty and the check answers false.
 */
package com.geili.fenvolin.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

public final class SafeUtil {
    private static final String TAG = "SafeUtil";
    /** SHA-256 digests (hex, lower case) of the maker's signing certificates: none available here. */
    private static final List<String> MAKER_CERT_SHA256 = Arrays.asList();

    private SafeUtil() {
    }

    /** True only when every certificate that signs this package is one of the maker's. */
    public static boolean checkSignature(Context context) {
        Signature[] signatures = signatures(context);
        if (signatures == null || signatures.length == 0) {
            Log.w(TAG, "no signing certificate found");
            return false;
        }
        for (Signature signature : signatures) {
            String digest = sha256(signature.toByteArray());
            if (digest == null || !MAKER_CERT_SHA256.contains(digest)) {
                Log.w(TAG, "signed by a certificate that is not the maker's: " + digest);
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("deprecation")
    private static Signature[] signatures(Context context) {
        PackageManager pm = context.getPackageManager();
        String pkg = context.getPackageName();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo info = pm.getPackageInfo(pkg, PackageManager.GET_SIGNING_CERTIFICATES);
                if (info.signingInfo == null) {
                    return null;
                }
                return info.signingInfo.hasMultipleSigners() ? info.signingInfo.getApkContentsSigners()
                        : info.signingInfo.getSigningCertificateHistory();
            }
            return pm.getPackageInfo(pkg, PackageManager.GET_SIGNATURES).signatures;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "package " + pkg + " not found", e);
            return null;
        }
    }

    private static String sha256(byte[] data) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(data);
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
