/*
 * Robolectric tests cover the shop management home page, opened the way the host starts it.
 * HostHomeActivity is set up, and its next started intent, with action SMHomePage, is replayed
 * into ShopManagementActivity. The controller is kept in a field so a test can pause and resume
 * the page later. The loaded shop info is read from the presenter of the fragment tagged viewer.
 * Between clicks, tests change Backend data, the sign-in or injected failures, then check the
 * page, URL, toast, dialog or clipboard that results.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopmanagenment;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.jalbelor.host.HostHomeActivity;
import com.fenvolin.jalbelor.host.UnitAccountService;
import com.fenvolin.jalbelor.network.backend.Backend;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.share.widget.ShareLayout;
import com.fenvolin.jalbelor.share.widget.bottomsheet.BottomSheetShareDialog;
import com.qualator.framework.Framework;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.fenvolin.jalbelor.shop.management.pages.Screens.assertOpened;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopManagementActivityTest {
    /**
     * Set by openHome; a test must call openHome before driving pause and resume through this
     * field.
     */
    private ActivityController<ShopManagementActivity> controller;

    /** The home page as the host's home (LAHomePage) opens it. */
    private ShopManagementActivity openHome() {
        // setup takes the host through create, start and resume, and during that it starts the
        // home intent that is read next.
        HostHomeActivity host = Robolectric.buildActivity(HostHomeActivity.class).setup().get();
        Intent home = shadowOf(host).getNextStartedActivity();
        assertEquals("SMHomePage", home.getAction());
        controller = Robolectric.buildActivity(ShopManagementActivity.class, home).setup();
        // Idling after setup lets work posted during creation finish, so the shop info is loaded
        // before tests read the presenter or views.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private static ShopManagementPresenter presenter(ShopManagementActivity home) {
        // Assumes the fragment tagged viewer is a ShopManagementViewer whose presenter is a
        // ShopManagementPresenter; if the fragment is missing, the call fails on null.
        return (ShopManagementPresenter) ((ShopManagementViewer) home.getSupportFragmentManager().findFragmentByTag("viewer")).getPresenter();
    }

    private static void click(View view) {
        view.performClick();
        // Idling after the click runs whatever the click handler posted, so the next assertion
        // sees the started intent or the shown toast.
        ShadowLooper.idleMainLooper();
    }

    private static String nextWebUrl(ShopManagementActivity home) {
        // Each call consumes one started intent and requires ACTION_VIEW, so calls must match
        // URL-opening clicks one for one.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        return started.getDataString();
    }

    @Test
    public void hostHomeOpensHomeWithShopEntriesAndGrid() {
        ShopManagementActivity home = openHome();
        assertEquals("晓晓的小店", presenter(home).getShopInfo().getShopName());
        // The default account sees its own shop, eight grid entries and a visible sub-account
        // entry.
        assertEquals(8, ((ViewGroup) home.findViewById(R.id.shop_grid)).getChildCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.shop_subaccount_manager).getVisibility());
    }

    @Test
    public void subAccountSeesNoSubAccountEntry() {
        ((UnitAccountService) Framework.service("unitAccount_service")).signIn("1000001", "3000001", true);
        ShopManagementActivity home = openHome();
        assertEquals(View.GONE, home.findViewById(R.id.shop_subaccount_manager).getVisibility());
        assertEquals("青禾生活馆", presenter(home).getShopInfo().getShopName());
    }

    @Test
    public void shopEntriesOpenTheirPages() {
        ShopManagementActivity home = openHome();
        click(home.findViewById(R.id.shop_info));
        assertOpened(home, "SMSetShopPage");
        click(home.findViewById(R.id.shop_keeper));
        assertOpened(home, "SMSetOwnerPage");
        click(home.findViewById(R.id.bussiness_setting));
        assertOpened(home, "SMSetDealPage");
        click(home.findViewById(R.id.goto_qrcode_inner));
        assertOpened(home, "SMShopMiniAppPage");
    }

    @Test
    public void previewDecorateAndGridEntriesOpenPagesAndUrls() {
        ShopManagementActivity home = openHome();
        click(home.findViewById(R.id.shop_preview_inner));
        assertEquals("https://shop.example.com/2000001", nextWebUrl(home));

        // Grid children are checked by index, so reordering the grid breaks these expectations;
        // web entries open ACTION_VIEW URLs, and the other entries open page actions.
        ViewGroup grid = home.findViewById(R.id.shop_grid);
        click(grid.getChildAt(0));   // handle shop: the decorate URL from the backend
        assertEquals("https://h5.mall.example/decorate/index.html?shop_id=2000001", nextWebUrl(home));
        click(grid.getChildAt(1));   // decorate market
        assertEquals("https://mall.example/p5/decorate/pages/template/index.php", nextWebUrl(home));
        click(grid.getChildAt(2));   // material center
        assertEquals("https://mall.example/p5/decorate/pages/template/material-library-entry.php", nextWebUrl(home));
        click(grid.getChildAt(3));   // note: another plug-in's page
        assertOpened(home, "MNListPage");
        click(grid.getChildAt(4));   // trend
        assertEquals("https://h5.mall.example/m/shop/shop-feed.html", nextWebUrl(home));
        click(grid.getChildAt(5));   // shop activity
        assertEquals("https://mall.example/promotion/shop_activity/index.php", nextWebUrl(home));
        click(grid.getChildAt(6));   // WeChat payment: another plug-in's page
        assertOpened(home, "WeiPaymentPage");
        click(grid.getChildAt(7));   // ordering for buyers
        assertEquals("https://h5.mall.example/m/seller-order/index.html#/select", nextWebUrl(home));
    }

    @Test
    public void decorateUrlErrorShowsTheServersMessage() {
        ShopManagementActivity home = openHome();
        // failNext is armed after the page opens, so only the decorate URL request made by the
        // click fails; the message shows as a toast and nothing starts.
        Backend.get().failNext("decorate", "data.getUrl", 500, "装修服务暂不可用");
        click(((ViewGroup) home.findViewById(R.id.shop_grid)).getChildAt(0));
        assertEquals("装修服务暂不可用", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void shareSheetCopiesTheShopLink() {
        ShopManagementActivity home = openHome();
        click(home.findViewById(R.id.shop_share));   // the Weex sheet degrades to the native one
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The share rows sit in the first child of the sheet's content root; the loop stops at the
        // first ShareLayout and leaves row null if there is none.
        ViewGroup items = (ViewGroup) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0);
        ShareLayout row = null;
        for (int i = 0; i < items.getChildCount() && row == null; i++) {
            row = items.getChildAt(i) instanceof ShareLayout ? (ShareLayout) items.getChildAt(i) : null;
        }
        assertEquals("复制链接", row.getItems().get(0).getTitle().toString());
        // Taps the first item view inside the row, which is the copy-link item checked above; the
        // click should also close the sheet.
        click(((ViewGroup) row.getChildAt(0)).getChildAt(0));

        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the shop name, two spaces, then the shop URL with wfr=copy and
        // ifr=shopdetail appended.
        assertEquals("晓晓的小店  https://shop.example.com/2000001?wfr=copy&ifr=shopdetail",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("店铺链接已复制", ShadowToast.getTextOfLatestToast());
        assertTrue(!sheet.isShowing());
    }

    @Test
    public void promotionOpensExposureDialogWhoseEntryOpensItsPage() {
        ShopManagementActivity home = openHome();
        click(home.findViewById(R.id.shop_tuiguan));
        // The dialog fragment is found by its tag, and its list is measured at 1080 wide and at
        // most 400 high, then laid out so its row views exist.
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("ShopExposureDialogHelper");
        RecyclerView list = dialog.requireView().findViewById(R.id.hs_item1_recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 400);
        assertEquals(2, list.getAdapter().getItemCount());
        // The second row opens a web URL and dismisses the dialog, so its tag no longer resolves
        // to a fragment.
        click(list.getChildAt(1));
        assertEquals("https://h5.mall.example/m/promotion/ad.html", nextWebUrl(home));
        assertNull(home.getSupportFragmentManager().findFragmentByTag("ShopExposureDialogHelper"));
    }

    @Test
    public void shopInfoChangedBroadcastReloadsTheShopOnResume() {
        ShopManagementActivity home = openHome();
        // The rename plus the broadcast leave the loaded name unchanged until the page is paused
        // and resumed, which reloads the new name.
        Backend.get().shop("2000001").getJSONObject("info").put("shop_name", "晓晓的果酱铺");
        WDLocalBroadcastUitl.sendBroadcast(home, "com.fenvolin.jalbelor.action.shopInfoHasChanged");
        ShadowLooper.idleMainLooper();
        assertEquals("晓晓的小店", presenter(home).getShopInfo().getShopName());
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals("晓晓的果酱铺", presenter(home).getShopInfo().getShopName());
    }

    @Test
    public void subAccountEntryOpensCreationManagerOrAbnormalPage() {
        ShopManagementActivity home = openHome();
        View entry = home.findViewById(R.id.shop_subaccount_manager);
        // Three outcomes in turn: the seeded sub-accounts, then an empty list, then a failed list
        // call. Each toast names the page that click tried to open.
        click(entry);
        assertEquals("Page SAManagerPage is not installed", ShadowToast.getTextOfLatestToast());

        Backend.get().state().getJSONObject("sub_accounts").put("2000001", new JSONArray());
        click(entry);
        assertEquals("Page SACreatPage is not installed", ShadowToast.getTextOfLatestToast());

        Backend.get().failNext("subaccount", "subaccount.getList", 500, "busy");
        click(entry);
        assertEquals("Page SAAbnormalPage is not installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareGuideAfterSignInOpensTheShareSheet() {
        // With guide_user_share on the host intent, the home page it starts shows a guide dialog;
        // tapping its circle closes the guide and opens the bottom share sheet.
        Intent hostHome = new Intent(RuntimeEnvironment.getApplication(), HostHomeActivity.class).putExtra("guide_user_share", true);
        HostHomeActivity host = Robolectric.buildActivity(HostHomeActivity.class, hostHome).setup().get();
        Robolectric.buildActivity(ShopManagementActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
        Dialog guide = ShadowDialog.getLatestDialog();
        click(guide.findViewById(R.id.share_circle_bg));
        assertTrue(!guide.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomSheetShareDialog);
    }
}
