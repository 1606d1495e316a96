/*
 * Tests for the owner's personal info page. They check that the nickname and the masked phone are
 * shown, and that picking a new picture uploads it and writes the same link into the seller's
 * head_url and the shop's seller_logo. They also check that tapping the bound WeChat nickname
 * opens the unbind page, and that a risk entry on nick_name blocks the nickname edit with a toast.
 * The picker's answer is delivered straight through the activity's shadow.
 */
package com.fenvolin.jalbelor.shop.management.pages.personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.fenvolin.jalbelor.network.backend.Backend;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.pages.Screens;
import com.qualator.lib.piston.Piston;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** The page opens through ContractManifest, which maps "shop_management/personal". */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

    @Before
    public void needsTheContract() {
    }

    /**
     * Launches the page by explicit class through Screens.launch and returns the started activity.
     */
    private static Activity start() {
        return Screens.launch(new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class)).get();
    }

    /**
     * Writes a real 8x8 PNG at the path so the upload gets an image file that can be decoded.
     */
    private static void picture(String path) throws Exception {
        try (FileOutputStream out = new FileOutputStream(path)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void showsTheOwnerAndSavesANewPicture() throws Exception {
        Activity activity = start();
        assertEquals("林晓", Screens.text(activity.getWindow().getDecorView(), R.id.shopkeeper_nickname));
        assertEquals("138****1234", Screens.text(activity.getWindow().getDecorView(), R.id.account_bind_phone));

        Screens.click(activity.findViewById(R.id.shopkeeper_logo));
        // receiveResult needs the very intent the page started for a result, so the answer reaches
        // the page's onActivityResult; the chosen path goes in the list under Piston.EXTRA_PATHS.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        String chosen = new File(RuntimeEnvironment.getApplication().getCacheDir(), "chosen.png").getPath();
        picture(chosen);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(Piston.EXTRA_PATHS, new ArrayList<>(Collections.singletonList(chosen))));
        // no SD card here: the chosen picture is uploaded as it is, without cropping
        ShadowLooper.idleMainLooper();

        // head_url must be set and the shop's seller_logo must equal it, which shows both records
        // got the same uploaded link.
        String head = Backend.get().seller().getString("head_url");
        assertNotEquals(null, head);
        assertEquals(head, Backend.get().shop("2000001").getJSONObject("info").getString("seller_logo"));
        assertEquals(activity.getString(R.string.sm_com_uploading_img_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBoundWechatShowsItsNicknameAndTheFirstTapOpensTheUnbindPage() {
        Activity activity = start();
        assertEquals("晓晓", Screens.text(activity.getWindow().getDecorView(), R.id.account_bind_weixin));
        Screens.click(activity.findViewById(R.id.account_bind_weixin));
        // The unbind page receives the nickname as the "wx_nickname" extra.
        assertEquals("晓晓", Screens.assertOpened(activity, "SMUnbindWechatPage").getStringExtra("wx_nickname"));
    }

    @Test
    public void riskCheckHoldsBackTheNicknameEdit() {
        Activity activity = start();
        // With no risk entry, tapping the nickname opens the editor page.
        Screens.click(activity.findViewById(R.id.shopkeeper_nickname));
        Screens.assertOpened(activity, "SMEditContentPage");

        // risk_info is replaced with a nick_name entry and the page is started again; the same tap
        // then shows the entry's reason as a toast instead of opening the editor.
        Backend.get().state().getJSONObject("shop_profile").getJSONObject("2000001")
                .put("risk_info", JSON.parseArray("[{\"name\":\"nick_name\",\"reason\":\"昵称审核中，暂不能修改\"}]"));
        activity = start();
        Screens.click(activity.findViewById(R.id.shopkeeper_nickname));
        assertEquals("昵称审核中，暂不能修改", ShadowToast.getTextOfLatestToast());
    }
}
