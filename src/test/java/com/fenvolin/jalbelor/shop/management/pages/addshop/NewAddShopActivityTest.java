/*
 * Drives the shop-creation screen and checks the outcome in the in-process Backend: the seller's
 * shop_ids list, the new shop's info, flags and special_type, and which page starts next.
 * fromSelection opens the screen through the router the way the shop-selection menu does, and
 * create types a name and taps next. Screens.click drains the looper, so the creation request has
 * already answered when create returns. The seller starts with two shops, so a count of 2 means
 * nothing was created and 3 means one shop was added. Other tests cover the logo, the shop types,
 * blank names, invitation codes, a first shop for a new seller and a refused request.
 */
package com.fenvolin.jalbelor.shop.management.pages.addshop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.network.backend.Backend;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.pages.Screens;
import com.fenvolin.jalbelor.shop.management.pages.loadingshopstatus.LoadingShopStatusActivity;
import com.fenvolin.jalbelor.shop.management.service.ServiceLocator;
import com.fenvolin.jalbelor.shop.management.service.ShopService;
import com.fenvolin.lib.appconfig.AppConfigAgent;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.fenvolin.jalbelor.shop.management.pages.Screens.click;
import static com.fenvolin.jalbelor.shop.management.pages.Screens.clickText;
import static com.fenvolin.jalbelor.shop.management.pages.Screens.idle;
import static com.fenvolin.jalbelor.shop.management.pages.Screens.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewAddShopActivityTest {

    /** Opened from the shop selection's create menu. */
    private static NewAddShopActivity fromSelection() {
        // The "from" extra set to "select" tells the screen it was opened from the selection menu.
        Bundle extras = new Bundle();
        extras.putString("from", "select");
        // Screens.open fails the test if the router started no screen; get returns the created,
        // started and resumed activity.
        return Screens.<NewAddShopActivity>open("SMShopCreationPage", extras).get();
    }

    private static void create(NewAddShopActivity activity, String name) {
        ((EditText) activity.findViewById(R.id.add_shop_name_edit)).setText(name);
        // No separate idle is needed, because Screens.click drains the looper after the tap.
        click(activity.findViewById(R.id.add_shop_next));
    }

    /**
     * The signed-in seller's own shop ids; the list's size is the number of shops created so far.
     */
    private static JSONArray ownShops() {
        return Backend.get().seller().getJSONArray("shop_ids");
    }

    @Test
    public void createsAnotherShopAndSignsIntoIt() {
        NewAddShopActivity activity = fromSelection();
        // With the name field still empty, the next button starts out disabled.
        assertFalse(activity.findViewById(R.id.add_shop_next).isEnabled());
        create(activity, "晓晓花店");

        // The account service now holds the new shop's id, which shows the screen signed into the
        // shop it created.
        String shopId = ServiceLocator.getUnitAccountService().loadShopId();
        assertTrue(ownShops().contains(shopId));
        assertEquals("晓晓花店", Backend.get().shop(shopId).getJSONObject("info").getString("shop_name"));
        assertEquals("LAHomePage", nextStarted().getAction());
    }

    @Test
    public void pickedLogoIsUploadedAndGivenToTheNewShop() throws Exception {
        // Writes a real 300x300 PNG into the cache directory, so the picker result points at a
        // file that can be read and uploaded.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "logo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        NewAddShopActivity activity = fromSelection();
        click(activity.findViewById(R.id.add_shop_icon_view));
        // Tapping the icon starts a content picker; the result fed back below, RESULT_OK with the
        // file's Uri, acts as the user's choice.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Lets the upload request answer before the shop is created, so the logo can go along with
        // the creation.
        idle();

        create(activity, "晓晓花店");
        String shopId = ServiceLocator.getUnitAccountService().loadShopId();
        assertEquals("晓晓花店", Backend.get().shop(shopId).getJSONObject("info").getString("shop_name"));
        // A non-empty shop_logo shows that the uploaded picture reached the new shop.
        assertFalse(Backend.get().shop(shopId).getJSONObject("info").getString("shop_logo").isEmpty());
    }

    @Test
    public void typeDialogChoosesChainOrAttendedShop() {
        NewAddShopActivity activity = fromSelection();
        click(activity.findViewById(R.id.add_shop_type_view));
        // Choosing the chain row opens a second dialog, a SubShopTypeDialog, whose confirm button
        // must be tapped before the type takes effect.
        ShadowDialog.getLatestDialog().findViewById(R.id.chain_type_l).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof SubShopTypeDialog);
        // clickText climbs from the matching text up to the first ancestor that has a click
        // listener, so the tap reaches the button row.
        clickText(confirm.findViewById(R.id.confirm_bt), "确定创建连锁店");
        create(activity, "晓晓果酱连锁");
        JSONObject chain = Backend.get().shop(ServiceLocator.getUnitAccountService().loadShopId());
        assertEquals(1, chain.getJSONObject("flags").getIntValue("is_master_shop"));
        // A chain shop gets is_master_shop set to 1 but leaves the stored attend flag false.
        assertFalse(ShopService.getShopStorage().loadAttendShop());

        click(activity.findViewById(R.id.add_shop_type_view));
        // The attended row needs no confirm dialog; the same screen then creates a second shop of
        // that type.
        ShadowDialog.getLatestDialog().findViewById(R.id.attend_type_l).performClick();
        create(activity, "晓晓无人店");
        JSONObject attended = Backend.get().shop(ServiceLocator.getUnitAccountService().loadShopId());
        assertEquals("晓晓无人店", attended.getJSONObject("info").getString("shop_name"));
        // An attended shop is created with special_type 7, and the attend flag is stored as true.
        assertEquals(7, attended.getIntValue("special_type"));
        assertTrue(ShopService.getShopStorage().loadAttendShop());
    }

    @Test
    public void blankNameShowsTheMessageAndCreatesNothing() {
        NewAddShopActivity activity = fromSelection();
        // A name of spaces only counts as blank: the message is shown and the shop count stays at
        // 2.
        create(activity, "   ");
        assertEquals("店铺名称不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ownShops().size());
    }

    @Test
    public void invitationCodeIsCheckedBeforeTheShopIsCreated() {
        // The invitation switch is written to the app config preferences before the screen opens,
        // so the screen shows the invite field.
        RuntimeEnvironment.getApplication().getSharedPreferences(AppConfigAgent.PREFS, Context.MODE_PRIVATE)
                .edit().putString("invite.invite_verify.switch", "1").commit();
        NewAddShopActivity activity = fromSelection();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.add_shop_invite_view).getVisibility());

        ((EditText) activity.findViewById(R.id.add_shop_invite_edit)).setText("NOSUCHCODE");
        // An unknown code is refused with a message, and no shop is created.
        create(activity, "晓晓花店");
        assertEquals("邀请码不正确", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ownShops().size());

        ((EditText) activity.findViewById(R.id.add_shop_invite_edit)).setText("KAIDIAN888");
        // The name is still in the field, so only the code changes; tapping next again creates the
        // third shop and records the valid code as the first invitation record.
        click(activity.findViewById(R.id.add_shop_next));
        assertEquals(3, ownShops().size());
        assertEquals("KAIDIAN888", Backend.get().state().getJSONObject("invitations").getJSONArray("records").getJSONObject(0).getString("code"));
    }

    @Test
    public void newSellerCreatesFirstShopAndGoesToHostHome() {
        // Emptying both the own and the sub-account shop lists leaves the seller with no shop, so
        // the loading-status screen starts the creation page.
        Backend.get().seller().put("shop_ids", new JSONArray());
        Backend.get().seller().put("sub_account_shops", new JSONArray());
        Screens.launch(new Intent(RuntimeEnvironment.getApplication(), LoadingShopStatusActivity.class));
        Intent intent = nextStarted();
        assertEquals("SMShopCreationPage", intent.getAction());

        // Screens.launch drains the earlier start records first, so the nextStarted call below
        // sees only what the creation started.
        create(Screens.<NewAddShopActivity>launch(intent).get(), "林晓的第一家店");
        assertEquals(1, ownShops().size());
        assertEquals("林晓的第一家店", Backend.get().shop(ownShops().getString(0)).getJSONObject("info").getString("shop_name"));
        assertEquals("LAHomePage", nextStarted().getAction());
        // Creating the first shop also stores the has-shop flag.
        assertTrue(ShopService.getShopStorage().loadHasShop());
    }

    @Test
    public void refusedCreationShowsTheServerMessageAndCanBeTriedAgain() {
        // failNext makes only the next mutiAddShop call fail, with code 20068 and the given
        // message; the screen shows it in a TextAlertDialog, starts no page and adds no shop.
        Backend.get().failNext("wdshop", "shop.base.mutiAddShop", 20068, "请先完成实名认证");
        NewAddShopActivity activity = fromSelection();
        create(activity, "晓晓花店");
        assertTrue(ShadowDialog.getLatestDialog() instanceof TextAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertNull(nextStarted());
        assertEquals(2, ownShops().size());

        // The failure was set for one call only, so tapping next again succeeds and adds a third
        // shop.
        click(activity.findViewById(R.id.add_shop_next));
        assertEquals(3, ownShops().size());
    }
}
