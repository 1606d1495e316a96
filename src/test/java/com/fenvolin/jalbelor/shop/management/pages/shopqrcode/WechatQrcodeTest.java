/*
 * Robolectric tests for the page that sets the shop's WeChat QR code, reached through the host
 * link of type 343. Before each test, and again in storeQrcode, loadShopInfo has the app fetch the
 * shop record from the backend. Each test then opens the page through the host, drives clicks, the
 * picture picker and the crop screen, and taps the top-bar Done item. It checks what was saved by
 * reading the backend's info object. Native graphics mode lets the crop screen decode the picked
 * PNG and write a real JPEG for the page to show.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopqrcode;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.activity.CropActivity;
import com.fenvolin.jalbelor.host.HostApplication;
import com.fenvolin.jalbelor.network.backend.Backend;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.pages.lightenweidian.WechatProfileTest;
import com.fenvolin.jalbelor.shop.management.pages.shopqrcode.fragment.HasQRCodeFragment;
import com.fenvolin.jalbelor.shop.management.pages.shopqrcode.fragment.NoQRCodeFragment;
import com.fenvolin.jalbelor.shop.management.service.ServiceLocator;
import com.qualator.lib.piston.Piston;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Real picture decoding (the crop screen writes a real JPEG that the page then shows). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class WechatQrcodeTest {
    /**
     * The backend's info record for shop 2000001; storeQrcode writes a stored code into it, and
     * the assertions read the saved URL and show flags back from it.
     */
    private final JSONObject info = Backend.get().shop("2000001").getJSONObject("info");

    /** The shop info the home page loads at start. */
    @Before
    public void loadShopInfo() {
        ServiceLocator.getShopManagerService().saveShopInfo("");
        ServiceLocator.getShopManagerService().requestShopInfo(null);
        // Runs the queued main-thread work so the shop info request has answered before the test
        // goes on.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Seeds a stored QR code with the two show flags as "1"/"0" strings, then reloads so the app
     * sees them instead of its earlier copy.
     */
    private void storeQrcode(String diaryShow, String itemShow) {
        info.put("wx_qrcode_url", "https://img.example.com/wxqr/2000001.png");
        info.put("is_wx_qrcode_diary_show", diaryShow);
        info.put("is_wx_qrcode_item_show", itemShow);
        loadShopInfo();
    }

    /** The page a link (type 343) opens, as the host opens it. */
    private static SelectQRcodeActivity openFromLink() throws Exception {
        // The host turns link type 343 into an activity start; the test takes that intent and
        // builds the page from it, so the page gets whatever extras the host adds.
        HostApplication.onLink(RuntimeEnvironment.getApplication(), 343, Collections.<String, String>emptyMap());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("SMOwnerWXQRCodePage", started.getAction());
        SelectQRcodeActivity activity = Robolectric.buildActivity(SelectQRcodeActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Picks the picture in the picker the page started, then lets the crop screen cut it. */
    private static void pickPicture(SelectQRcodeActivity activity) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The picker result must name a real file, so a bundled drawable is copied into a temp
        // file in the page's cache dir.
        File picture = File.createTempFile("pick", ".png", activity.getCacheDir());
        try (InputStream in = activity.getResources().openRawResource(R.drawable.sm_gif_wechat_qrcode_share_1);
             OutputStream out = new FileOutputStream(picture)) {
            byte[] buffer = new byte[4096];
            // Copies until read returns -1 at end of stream; the loop also stops on a zero-byte
            // read.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        ArrayList<String> paths = new ArrayList<>(Collections.singletonList(picture.getPath()));
        // Answers the picker as the picture library would, with a list of one path under its paths
        // extra.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(Piston.EXTRA_PATHS, paths));
        ShadowLooper.idleMainLooper();

        // After the picked path arrives the page starts the crop screen; its result code and
        // intent are handed back to the page unchanged.
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        CropActivity cropActivity = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        shadow.receiveResult(crop, shadowOf(cropActivity).getResultCode(), shadowOf(cropActivity).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /**
     * Done is the first top-bar menu item and must be visible before it is tapped.
     */
    private static void done(SelectQRcodeActivity activity) {
        Menu menu = activity.getDecorViewDelegate().getTopbar().getMenu();
        assertTrue(menu.getItem(0).isVisible());
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void withoutQrcodeAnUploadedPictureBecomesTheShopsQrcode() throws Exception {
        SelectQRcodeActivity activity = openFromLink();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof NoQRCodeFragment);
        // With no stored code the Done item stays hidden until a picture is picked.
        assertFalse(activity.getDecorViewDelegate().getTopbar().getMenu().getItem(0).isVisible());

        click(activity, R.id.select_qrcode);
        pickPicture(activity);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof HasQRCodeFragment);

        done(activity);
        // A new upload is saved as a local file: URL, and both show switches default to "1".
        assertTrue(info.getString("wx_qrcode_url").startsWith("file:"));
        assertEquals("1", info.getString("is_wx_qrcode_diary_show"));
        assertEquals("1", info.getString("is_wx_qrcode_item_show"));
        assertEquals("微信二维码已保存", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theShowInSwitchesSaveWithoutANewUpload() throws Exception {
        // Diary shown, item hidden; tapping both switches flips them to diary "0" and item "1",
        // while the stored URL stays the same.
        storeQrcode("1", "0");
        SelectQRcodeActivity activity = openFromLink();
        click(activity, R.id.show_in_shop_detail);
        click(activity, R.id.show_in_shop_diary);
        done(activity);
        assertEquals("https://img.example.com/wxqr/2000001.png", info.getString("wx_qrcode_url"));
        assertEquals("0", info.getString("is_wx_qrcode_diary_show"));
        assertEquals("1", info.getString("is_wx_qrcode_item_show"));
    }

    @Test
    public void aStoredQrcodeIsReplacedOrRemoved() throws Exception {
        storeQrcode("1", "1");
        SelectQRcodeActivity activity = openFromLink();
        click(activity, R.id.edit);
        pickPicture(activity);
        done(activity);
        assertTrue(info.getString("wx_qrcode_url").startsWith("file:"));

        // Reloads the shop info so the second visit sees the replaced code; deleting after the "是"
        // confirmation clears the URL to an empty string and closes the page.
        loadShopInfo();
        activity = openFromLink();
        click(activity, R.id.delete);
        WechatProfileTest.clickButton(ShadowDialog.getLatestDialog(), "是");
        assertEquals("", info.getString("wx_qrcode_url"));
        assertTrue(activity.isFinishing());
    }
}
