/*
 * Drives the shop picker under Robolectric, reaching it the way the launcher does. The tests check
 * what the list shows, how choosing a shop changes the stored shop id, how the create menu reacts
 * to the backend's shop limit, how the error view retries, and how a shop flagged as not enterable
 * is refused. Tests that need different backend data change it before the screen opens. The
 * helpers search the whole window for text and fire top-bar menu items by title, then run pending
 * main-looper work so started intents and toasts are in place for the assertions.
 */
package com.fenvolin.jalbelor.shop.management.pages.selectshop;

import android.content.Intent;
import android.view.Menu;
import android.view.View;

import com.fenvolin.jalbelor.network.backend.Backend;
import com.fenvolin.jalbelor.shop.management.pages.Screens;
import com.fenvolin.jalbelor.shop.management.pages.loadingshopstatus.LoadingShopStatusActivity;
import com.fenvolin.jalbelor.shop.management.service.ServiceLocator;
import com.fenvolin.jalbelor.shop.management.service.ShopService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.fenvolin.jalbelor.shop.management.pages.Screens.idle;
import static com.fenvolin.jalbelor.shop.management.pages.Screens.nextStarted;
import static com.fenvolin.jalbelor.shop.management.pages.Screens.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")   // room for every row of the list
public class SelectShopActivityTest {

    /** The launcher routes the signed-in seller (who has shops) here. */
    private static SelectShopActivity fromLauncher() {
        // Starting the loading screen instead of the picker also tests the routing: the picker is
        // only built from the intent the loading screen itself starts.
        Screens.launch(new Intent(RuntimeEnvironment.getApplication(), LoadingShopStatusActivity.class));
        Intent intent = nextStarted();
        // If the launcher routes anywhere else, this action check fails before any picker is
        // created.
        assertEquals("SMSelectShopPage", intent.getAction());
        return Screens.<SelectShopActivity>launch(intent).get();
    }

    /**
     * findViewsWithText with FIND_VIEWS_WITH_TEXT matches views whose text contains the string,
     * ignoring case, so a label inside a longer row text still counts; views a list has not
     * created are never found.
     */
    private static boolean shows(SelectShopActivity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /**
     * contentEquals compares the given String with each item's CharSequence title exactly; every
     * matching item is fired, and with no match nothing fires but idle still runs.
     */
    private static void tapMenu(SelectShopActivity activity, String title) {
        Menu menu = activity.getTopbar().getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            }
        }
        // Runs pending main-looper work so a page start or toast caused by the menu item is
        // visible to nextStarted and ShadowToast.
        idle();
    }

    @Test
    public void listsOwnAndSubAccountShopsAndChoosingOneSignsIntoIt() {
        SelectShopActivity activity = fromLauncher();
        // Both section headers, the shop names and the sub-account role label must all be laid out
        // at once, which is why the class asks for a tall screen.
        for (String text : new String[]{"主账号店铺", "晓晓的小店", "晓晓果酱总店", "子账号店铺", "青禾生活馆", "店铺岗位:客服"}) {
            assertTrue(text, shows(activity, text));
        }

        clickText(activity.getWindow().getDecorView(), "青禾生活馆");
        // Choosing the sub-account shop switches the stored shop id to that shop, then the home
        // page is started and the has-shop flag is stored as true.
        assertEquals("3000001", ServiceLocator.getUnitAccountService().loadShopId());
        assertEquals("LAHomePage", nextStarted().getAction());
        assertTrue(ShopService.getShopStorage().loadHasShop());
    }

    @Test
    public void createMenuAsksTheBackendThenOpensShopCreation() {
        SelectShopActivity activity = fromLauncher();
        tapMenu(activity, "创建");
        Intent creation = nextStarted();
        assertEquals("SMShopCreationPage", creation.getAction());
        assertEquals("select", creation.getStringExtra("from"));

        // at the seller's shop limit the backend refuses and no page opens
        Backend.get().seller().put("shop_limit", 2);
        // With shop_limit set to 2 the same tap now gets a refusal from the backend, which shows
        // up as a toast instead of a started page.
        tapMenu(activity, "创建");
        assertEquals("店铺数量已达上限", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void backendErrorShowsErrorViewWhoseRetryLoadsTheList() {
        // failNext makes the next shopInfo.queryShopList call fail with status 500 and the given
        // message, which the error view shows; the screen is opened by page name, skipping the
        // launcher.
        Backend.get().failNext("wdappser", "shopInfo.queryShopList", 500, "服务繁忙");
        SelectShopActivity activity = Screens.<SelectShopActivity>open("SMSelectShopPage", null).get();
        assertTrue(shows(activity, "服务繁忙"));
        assertFalse(shows(activity, "晓晓的小店"));

        // Retry asks for the list again; only one failure was queued, so this second request
        // succeeds and the shop names appear.
        clickText(activity.getWindow().getDecorView(), "重新加载");
        assertTrue(shows(activity, "晓晓的小店"));
    }

    @Test
    public void shopThatCannotBeEnteredShowsItsMessageAndStaysSignedOut() {
        // Both list_info flags are set on shop 2000002 before the launcher runs, so the list is
        // built with them.
        Backend.get().shop("2000002").getJSONObject("list_info").put("jumpFlag", true);
        Backend.get().shop("2000002").getJSONObject("list_info").put("jumpMessage", "该类型店铺暂不支持App登录");
        SelectShopActivity activity = fromLauncher();
        clickText(activity.getWindow().getDecorView(), "晓晓果酱总店");
        assertEquals("该类型店铺暂不支持App登录", ShadowToast.getTextOfLatestToast());
        // The stored shop id stays at 2000001, the shop in effect before the tap, and no page is
        // started.
        assertEquals("2000001", ServiceLocator.getUnitAccountService().loadShopId());
        assertNull(nextStarted());
    }
}
