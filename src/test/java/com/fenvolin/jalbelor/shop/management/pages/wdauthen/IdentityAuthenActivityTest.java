/*
 * Robolectric tests for the identity and credential status page. start writes a verify status and
 * a credential status into shared preferences, then launches the page through Screens. The tests
 * check the status labels the page shows for each pair and the URL each entry opens. They also
 * cover the dialog that sends an unverified seller to identity verification before the credentials
 * page.
 */
package com.fenvolin.jalbelor.shop.management.pages.wdauthen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.pages.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class IdentityAuthenActivityTest {

    /**
     * commit() writes the two statuses before the launch, so the page reads them when it starts.
     */
    private static Activity start(String verifyStatus, String certStatus) {
        RuntimeEnvironment.getApplication().getSharedPreferences("verification_stand_in", Context.MODE_PRIVATE).edit()
                .putString("verify_status", verifyStatus).putString("cert_status", certStatus).commit();
        return Screens.launch(new Intent(RuntimeEnvironment.getApplication(), IdentityAuthenActivity.class)).get();
    }

    @Test
    public void verifiedSellerSeesBothStatesAndOpensTheirPages() {
        Activity activity = start("1", "1");
        // Status "1" for both shows "已认证" on both rows.
        assertEquals("已认证", Screens.text(activity.getWindow().getDecorView(), R.id.userauthentication_status_text));
        assertEquals("已认证", Screens.text(activity.getWindow().getDecorView(), R.id.credentinalAuth_status_text));

        Screens.click(activity.findViewById(R.id.userauthentication_file));
        assertEquals("https://verify.example.com/identity", Screens.openedUrl(activity));
        Screens.click(activity.findViewById(R.id.credentinalAuth_file));
        assertEquals("https://verify.example.com/certificates", Screens.openedUrl(activity));
    }

    @Test
    public void unverifiedSellerIsAskedToVerifyBeforeTheCredentials() {
        // Verify status "0" shows "未认证" and credential status "5" shows "已过期".
        Activity activity = start("0", "5");
        assertEquals("未认证", Screens.text(activity.getWindow().getDecorView(), R.id.userauthentication_status_text));
        assertEquals("已过期", Screens.text(activity.getWindow().getDecorView(), R.id.credentinalAuth_status_text));

        // Tapping credentials while unverified opens a dialog instead of a page; its "去认证" button
        // opens the identity URL.
        Screens.click(activity.findViewById(R.id.credentinalAuth_file));
        Screens.click(Screens.button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去认证"));
        assertEquals("https://verify.example.com/identity", Screens.openedUrl(activity));
    }
}
