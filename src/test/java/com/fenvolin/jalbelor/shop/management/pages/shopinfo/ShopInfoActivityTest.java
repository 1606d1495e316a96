/*
 * Covers the shop info page: the values it shows from the backend shop record, the page each row
 * opens, a risk hold that blocks editing a field, and the logo flow from picking an image through
 * cropping to upload. The name, notice and WeChat rows share one content editor and are told apart
 * by its "from" extra; the other rows are checked by page name. The logo test hands each result
 * back by hand with receiveResult and idles the main looper after each step, so the next
 * started-for-result intent is ready to read.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopinfo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.network.backend.Backend;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.pages.Screens;
import com.fenvolin.lib.design.widget.CellTextView;
import com.qualator.lib.piston.Piston;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopInfoActivityTest {

    /**
     * Package-private, so other tests in this package can reuse it.
     */
    static ShopInfoActivity openShopInfo() {
        return Screens.<ShopInfoActivity>open("SMSetShopPage", null).get();
    }

    static String text(Activity activity, int id) {
        // Each row is a CellTextView; this reads the value text that the row shows.
        return ((CellTextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheShopFromTheBackend() {
        ShopInfoActivity activity = openShopInfo();
        assertEquals("晓晓的小店", text(activity, R.id.shop_info_name));
        assertEquals("手工果酱，每周现做", text(activity, R.id.shop_info_notify));
        assertEquals("浙江省杭州市西湖区文三路100号", text(activity, R.id.shop_info_address));
        assertEquals("13800001234", text(activity, R.id.shop_info_phone));
        assertEquals("xiaoxiao_jam", text(activity, R.id.shopkeeper_wechat_num));
        assertEquals("未上传", text(activity, R.id.shopkeeper_wechat_qrcode));
        assertEquals("食品", text(activity, R.id.shop_info_category));
        assertEquals("手工现做发货快", text(activity, R.id.shopkeeper_tag));
        assertEquals("已认证", text(activity, R.id.shopkeeper_weibo_auth));
        // grade: credit_num 3 of credit_type 1 -> three heart icons between title and arrow
        ViewGroup grade = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.shop_info_level)).getChildAt(1);
        assertEquals(3, grade.getChildCount());
    }

    @Test
    public void eachRowOpensItsPage() {
        ShopInfoActivity activity = openShopInfo();
        int[] rows = {R.id.shop_info_name, R.id.shop_info_notify, R.id.shopkeeper_wechat_num, R.id.shop_info_level,
                R.id.shop_info_category, R.id.shop_info_address, R.id.shop_info_phone, R.id.shopkeeper_tag,
                R.id.shopkeeper_weibo_auth, R.id.shopkeeper_wechat_qrcode};
        String[] pages = {"SMEditContentPage", "SMEditContentPage", "SMEditContentPage", "SMShopGradePage",
                "SMShopCategoryDisplayPage", "SMEditShopAddressPage", "SMCustomerServicePage", "SMShopTagsListPage",
                "SMWeiboAuthenPage", "SMOwnerWXQRCodePage"};
        // rows and pages line up by index; from covers only the first three rows, which all open
        // the content editor, so their page entries are never passed to assertOpened.
        String[] from = {"name", "notify", "weixin"};
        for (int i = 0; i < rows.length; i++) {
            Screens.click(activity.findViewById(rows[i]));
            if (i < from.length) {
                // getNextStartedActivity also removes the intent it returns, so each loop turn
                // sees only the intent its own click started.
                Intent started = shadowOf(activity).getNextStartedActivity();
                assertEquals("SMEditContentPage", started.getAction());
                assertEquals(from[i], started.getStringExtra("from"));
            } else {
                Screens.assertOpened(activity, pages[i]);
            }
        }
    }

    @Test
    public void fieldHeldByRiskCheckShowsReasonInsteadOfEditor() {
        // A risk_info entry naming shop_name holds that field: tapping the name row shows the
        // entry's reason as a toast and starts no editor.
        Backend.get().state().getJSONObject("shop_profile").getJSONObject("2000001").getJSONArray("risk_info")
                .add(JSONObject.parseObject("{\"name\":\"shop_name\",\"reason\":\"店铺名称审核中\"}"));
        ShopInfoActivity activity = openShopInfo();
        Screens.click(activity.findViewById(R.id.shop_info_name));
        assertEquals("店铺名称审核中", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pickedCroppedLogoIsUploadedAndSaved() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);   // crops only with storage
        ShopInfoActivity activity = openShopInfo();
        Screens.click(activity.findViewById(R.id.shop_info_logo));
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The logo row first starts a content picker for a result.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        File picture = picture(new File(activity.getCacheDir(), "picked.png"));
        // The picker's result is built by hand, carrying the picked file's path in a path list
        // extra.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(Piston.EXTRA_PATHS, new ArrayList<>(Arrays.asList(picture.getPath()))));
        ShadowLooper.idleMainLooper();
        // After the pick, the page starts a crop screen for a result, with the output Uri where
        // the cropped image must be written.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        picture(new File(cropped.getPath()));   // what the crop screen writes
        // Reporting the crop as OK makes the page upload the file at that output Uri; idling lets
        // the upload finish and its toast appear.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        ShadowLooper.idleMainLooper();

        // The saved shop_logo equals the cropped Uri's string form, which shows the cropped file
        // was sent, not the picked one.
        assertEquals(cropped.toString(), Backend.get().shop("2000001").getJSONObject("info").getString("shop_logo"));
        assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Writes a few fixed bytes so the file exists and has content; try-with-resources closes the
     * stream before the path is used.
     */
    private static File picture(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        return file;
    }
}
