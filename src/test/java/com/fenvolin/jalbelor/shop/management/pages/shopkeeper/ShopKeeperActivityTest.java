/*
 * Robolectric tests drive the shop owner page and the card help page against the Backend state of
 * shop 2000001. They check each page's text, the pages its rows start, and how it reacts to
 * changed backend data. Each test sets backend or environment state before it opens the page, so
 * the page reads that state while it is created. After each step that posts work to the main
 * thread, the test idles the main looper so the assertions see the outcome.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopkeeper;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.jalbelor.network.backend.Backend;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.pages.Screens;
import com.qualator.lib.piston.Piston;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import static com.fenvolin.jalbelor.shop.management.pages.Screens.assertOpened;
import static com.fenvolin.jalbelor.shop.management.pages.Screens.click;
import static com.fenvolin.jalbelor.shop.management.pages.Screens.open;
import static com.fenvolin.jalbelor.shop.management.pages.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SMSetOwnerPage and SMCardHelpPage. The shopkeeper page opens through ContractManifest. */
@RunWith(RobolectricTestRunner.class)
public class ShopKeeperActivityTest {

    @Test
    public void ownerPageShowsTheOwnerAndItsRowsOpenTheirPages() {
        // open returns an ActivityController, and get() gives the created activity; the text
        // helper reads that activity's decor view by view id.
        Activity page = open("SMSetOwnerPage", null).get();
        // These four strings come from the seeded profile of shop 2000001, so any change to that
        // data must be matched here.
        assertEquals("林晓", text(page.getWindow().getDecorView(), R.id.shopkeeper_nickname));
        assertEquals("未上传", text(page.getWindow().getDecorView(), R.id.shopkeeper_wechat_qrcode));
        assertEquals("手工现做发货快", text(page.getWindow().getDecorView(), R.id.shopkeeper_tag));
        assertEquals("已认证", text(page.getWindow().getDecorView(), R.id.shopkeeper_weibo_auth));

        click(page.findViewById(R.id.shopkeeper_nickname));
        // assertOpened hands back the started intent, and the from extra is checked only when it
        // is non-null; nickName tells the edit page which field it edits.
        Intent edit = assertOpened(page, "SMEditContentPage");
        if (edit != null) {
            assertEquals("nickName", edit.getStringExtra("from"));
        }
        click(page.findViewById(R.id.shopkeeper_tag));
        assertOpened(page, "SMShopTagsListPage");
        click(page.findViewById(R.id.shopkeeper_weibo_auth));
        assertOpened(page, "SMWeiboAuthenPage");
        click(page.findViewById(R.id.shopkeeper_wechat_qrcode));
        assertOpened(page, "SMOwnerWXQRCodePage");
        click(page.findViewById(R.id.shopkeeper_wxofficial_accounts_auth));
        assertOpened(page, "SMWXOfficialAccountsPage");
    }

    @Test
    public void newAvatarIsPickedCroppedUploadedAndSaved() throws Exception {
        // External storage is reported as mounted before the page opens and the logo is clicked,
        // so the pick-and-crop flow runs with storage available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity page = open("SMSetOwnerPage", null).get();
        click(page.findViewById(R.id.shopkeeper_logo));

        ShadowActivity shadow = shadowOf(page);
        // The logo click starts a GET_CONTENT activity for result; the reply puts the picked path
        // under Piston.EXTRA_PATHS as a one-element list.
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // A real temp file is created so the path handed back points at a file that exists.
        File picture = File.createTempFile("avatar", ".jpg");
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(Piston.EXTRA_PATHS, new ArrayList<>(Collections.singletonList(picture.getPath()))));
        // Idling lets the page handle the pick result and start the crop activity, which the next
        // call then finds.
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // An empty OK result completes the crop; the second idle lets the upload and the save
        // finish before the backend is read.
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        ShadowLooper.idleMainLooper();

        // the crop output is uploaded; its URL becomes the owner's avatar
        assertTrue(Backend.get().shop("2000001").getJSONObject("info").getString("seller_logo").startsWith("file:"));
        // The latest toast must be the upload-success string, so no other toast may follow the
        // save.
        assertEquals(page.getString(R.string.sm_com_uploading_img_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void restrictedFieldShowsItsReasonInsteadOfOpening() {
        // risk_info is written into the stored profile before the page opens, listing nick_name
        // with a reason, so the page has it when the row is clicked.
        Backend.get().state().getJSONObject("shop_profile").getJSONObject("2000001").put("risk_info", JSON.parseArray("[{\"name\":\"nick_name\",\"reason\":\"昵称审核中\"}]"));
        Activity page = open("SMSetOwnerPage", null).get();
        click(page.findViewById(R.id.shopkeeper_nickname));
        assertEquals("昵称审核中", ShadowToast.getTextOfLatestToast());
        // Nothing starts: the restricted row only shows its reason as a toast.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void cardHelpRowsOpenTheirPages() {
        // Both the verified row and the avatar row lead to the owner page.
        Activity help = open("SMCardHelpPage", null).get();
        click(help.findViewById(R.id.to_weibo_auth));
        assertOpened(help, "SMWeiboAuthenPage");
        click(help.findViewById(R.id.to_add_tags));
        assertOpened(help, "SMShopTagsListPage");
        click(help.findViewById(R.id.to_edit_address));
        assertOpened(help, "SMEditShopAddressPage");
        click(help.findViewById(R.id.to_verified));
        assertOpened(help, "SMSetOwnerPage");
        click(help.findViewById(R.id.to_edit_avatar));
        assertOpened(help, "SMSetOwnerPage");
    }

    @Test
    public void cardHelpHidesTheStepsAlreadyDoneOnceTheShopInfoChanged() {
        // weibo.is_certify is set to 0 before opening, and the Weibo row is expected to stay
        // visible while the other steps are hidden.
        Backend.get().shop("2000001").put("weibo", JSON.parseObject("{\"is_certify\":\"0\"}"));
        ActivityController<Activity> help = Screens.open("SMCardHelpPage", null);
        // The broadcast is sent first and the page is then stopped and started, so the visibility
        // checks run after the page has seen both the change notice and a restart.
        WDLocalBroadcastUitl.sendBroadcast(help.get(), new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged"));
        ShadowLooper.idleMainLooper();
        help.stop().start();
        ShadowLooper.idleMainLooper();
        Activity page = help.get();
        assertEquals(View.GONE, page.findViewById(R.id.to_edit_avatar).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.to_add_tags).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.to_edit_address).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.to_weibo_auth).getVisibility());
    }
}
