/*
 * Tests for the shop card editor, which is opened by page name after the shop info has been
 * loaded. The tests check the fields the card shows, then how the remove buttons and the goods
 * picker's answer change the card's goods. cardGoods reads the item list that Backend keeps for
 * shop 2000001, so each assertion compares stored state rather than the screen. The picker's
 * answer is fed straight into the activity instead of opening a real picker.
 */
package com.fenvolin.jalbelor.shop.management.pages.editshopcard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenvolin.jalbelor.network.backend.Backend;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.pages.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The page opens through ContractManifest, which maps "shop_management/editshopcard". */
@RunWith(RobolectricTestRunner.class)
public class EditShopCardActivityTest {

    @Before
    public void needsTheContract() {
    }

    /**
     * Returns the card's item_ids as compact JSON text, e.g. ["800001","800002"] before any edit,
     * so whole lists compare as strings.
     */
    private static String cardGoods() {
        return Backend.get().shop("2000001").getJSONObject("card").getJSONArray("item_ids").toJSONString();
    }

    /** What the goods picker (another plug-in) answers for the picked goods. */
    private static void goodsPicked(Activity activity, String data) {
        // Delivers the answer as a result for request code 1360, with the picked goods as a JSON
        // string under "data"; idling then lets the main looper run what the page posted in
        // response.
        shadowOf(activity).callOnActivityResult(1360, Activity.RESULT_OK, new Intent().putExtra("data", data));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void showsTheCardAndSavesGoodsRemovedAndAdded() {
        // Shop info has to be loaded before the page opens, since the card fields asserted next
        // are checked right after opening.
        Screens.loadShopInfo();
        Activity activity = Screens.open("SMCardEditPage", null).get();
        View page = activity.getWindow().getDecorView();
        assertEquals("晓晓的小店", Screens.text(page, R.id.shop_name));
        assertEquals("手工果酱，每周现做", Screens.text(page, R.id.shop_notify));
        assertEquals("12.50%", Screens.text(page, R.id.shop_comming_back_rate));
        assertEquals("今天 09:30", Screens.text(page, R.id.shop_last_time));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.goods_remove2).getVisibility());

        // After these two taps only 800002 is left on the card, and the second slot's remove
        // button is hidden.
        Screens.click(activity.findViewById(R.id.goods_remove1));
        Screens.click(activity.findViewById(R.id.goods_remove1));
        assertEquals("[\"800002\"]", cardGoods());
        assertEquals(View.GONE, activity.findViewById(R.id.goods_remove2).getVisibility());

        // Tapping the second goods slot starts the goods picker page; its answer sets the card to
        // the picked ids in the order given, 800002 then 800005.
        Screens.click(activity.findViewById(R.id.goods2));
        Screens.assertOpened(activity, "GMSelectGoodsPage");
        goodsPicked(activity, "[{\"itemID\":\"800002\"},{\"itemID\":\"800005\"}]");
        assertEquals("[\"800002\",\"800005\"]", cardGoods());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.goods_remove2).getVisibility());
    }

    @Test
    public void goodsTheShopDoesNotSellAreRefused() {
        Screens.loadShopInfo();
        Activity activity = Screens.open("SMCardEditPage", null).get();
        // A single object whose id the shop does not sell is refused: a toast names the id and the
        // stored list keeps its original two goods.
        goodsPicked(activity, "{\"itemID\":\"999999\"}");
        assertEquals("no goods 999999", ShadowToast.getTextOfLatestToast());
        assertEquals("[\"800001\",\"800002\"]", cardGoods());
    }
}
