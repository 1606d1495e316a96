/*
 * Exercises the shop address flow: the editor opened from the shop info page or by page name, the
 * nearby-place picker, place search with paging and its empty state, and saving back into the
 * backend's shop record. Child screens are built with Screens.follow and their results are handed
 * back by hand with Screens.returnResult, one level at a time. shopInfo is kept as a field so the
 * first test can resume the info page after the editor saves. Fine location permission is granted
 * before each test, and assertions read the backend's shop info after a save to check that the
 * write reached it.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopaddress;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.network.backend.Backend;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.pages.Screens;
import com.fenvolin.jalbelor.shop.management.pages.shopaddress.editshopaddress.EditShopAddressNewActivity;
import com.fenvolin.jalbelor.shop.management.pages.shopinfo.ShopInfoActivity;
import com.fenvolin.jalbelor.shop.management.service.ServiceLocator;
import com.fenvolin.lib.design.widget.CellTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopAddressTest {
    /**
     * Set only by openEditorFromShopInfo; tests that open the editor by page name leave it null
     * and must not resume it.
     */
    private ActivityController<ShopInfoActivity> shopInfo;

    @Before
    public void grantLocation() {
        // Runs before every test, so screens that check fine location permission find it already
        // granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Re-read on each call, so assertions made after a save see the updated shop record.
     */
    private static JSONObject info() {
        return Backend.get().shop("2000001").getJSONObject("info");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The editor as the shop info page opens it. */
    private EditShopAddressNewActivity openEditorFromShopInfo() {
        // The info page is paused before the editor is followed, as Android would do when a child
        // screen starts; this makes the later resume a real pause/resume pair that can refresh the
        // shown address.
        shopInfo = Screens.open("SMSetShopPage", null);
        Screens.click(shopInfo.get().findViewById(R.id.shop_info_address));
        shopInfo.pause();
        return Screens.<EditShopAddressNewActivity>follow(shopInfo.get()).get();
    }

    /** The editor by page name, once the shop is loaded (as the home page does at start). */
    private static EditShopAddressNewActivity openEditor() {
        // The editor reads the shop loaded by the shop manager service; requesting it with no
        // callback and idling the main looper lets the response arrive before the editor is built.
        ServiceLocator.getShopManagerService().requestShopInfo(null);
        ShadowLooper.idleMainLooper();
        return Screens.<EditShopAddressNewActivity>open("SMEditShopAddressPage", null).get();
    }

    private static POIselectActivity openPlaces(EditShopAddressNewActivity editor) {
        // Tapping the address row starts the place picker, and follow builds that started
        // activity.
        Screens.click(editor.findViewById(R.id.address_file));
        return Screens.<POIselectActivity>follow(editor).get();
    }

    @Test
    public void placeChosenNearbyIsSavedAsTheShopAddress() {
        EditShopAddressNewActivity editor = openEditorFromShopInfo();
        assertEquals("文三数码大厦", text(editor, R.id.address_text));
        assertEquals("浙江省杭州市西湖区文三路100号", text(editor, R.id.content));
        assertTrue(text(editor, R.id.shop_address_tip).contains("浙江省杭州市西湖区文三路"));

        POIselectActivity places = openPlaces(editor);
        RecyclerView list = places.findViewById(R.id.list_view);
        assertEquals(5, list.getAdapter().getItemCount());   // header + the 4 places within 3 km
        // Row text joins the row's texts with a bar; row 1, right after the header, is the current
        // place with a tick mark.
        assertEquals("文三数码大厦|浙江省杭州市西湖区文三路100号|✓", Screens.rowText(list, 1));   // the current one first
        assertEquals("[当前]|武林广场|浙江省杭州市下城区武林广场1号", Screens.rowText(list, 2));   // then the nearest
        Screens.clickRow(list, 2);
        // Hands the picker's result back to the editor, which then shows the chosen place's name
        // and detail address.
        Screens.returnResult(places, editor);
        assertEquals("武林广场", text(editor, R.id.address_text));
        assertEquals("浙江省杭州市下城区武林广场1号", text(editor, R.id.content));

        Screens.clickText(editor.getWindow().getDecorView(), "完成");
        // One save writes two fields: the detail address goes to shop_addr and the place name to
        // user_poi.name.
        assertEquals("浙江省杭州市下城区武林广场1号", info().getString("shop_addr"));
        assertEquals("武林广场", info().getJSONObject("user_poi").getString("name"));
        assertTrue(editor.isFinishing());
        // Resuming the paused info page and idling lets it reload and show the saved address in
        // its address cell.
        shopInfo.resume();
        ShadowLooper.idleMainLooper();
        assertEquals("浙江省杭州市下城区武林广场1号", ((CellTextView) shopInfo.get().findViewById(R.id.shop_info_address)).getText().toString());
    }

    @Test
    public void emptyDetailShowsMessageAndSavesNothing() {
        EditShopAddressNewActivity editor = openEditor();
        ((EditText) editor.findViewById(R.id.content)).setText("");
        Screens.clickText(editor.getWindow().getDecorView(), "完成");
        assertEquals("店铺地址不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("浙江省杭州市西湖区文三路100号", info().getString("shop_addr"));
        assertFalse(editor.isFinishing());
    }

    @Test
    public void searchedPlaceGoesBackThroughTheListToTheEditor() {
        EditShopAddressNewActivity editor = openEditor();
        POIselectActivity places = openPlaces(editor);
        Screens.rowText((RecyclerView) places.findViewById(R.id.list_view), 0);   // lays the header out
        // The search entry lives in the header row, so it can only be found after that row has
        // been bound.
        Screens.click(places.findViewById(R.id.search_file));
        SearchPOIActivity search = Screens.<SearchPOIActivity>follow(places).get();
        // The picker passes the city to the search screen as an intent extra.
        assertEquals("杭州市", search.getIntent().getStringExtra("city"));

        // Submitting the query starts the search; idling lets the results reach the list.
        search.getSearchView().setQuery("广场", true);
        ShadowLooper.idleMainLooper();
        RecyclerView results = search.findViewById(R.id.search_goods_list_view);
        assertEquals(2, results.getAdapter().getItemCount());
        assertEquals("西湖文化广场|浙江省杭州市下城区中山北路580号", Screens.rowText(results, 0));
        Screens.clickRow(results, 0);
        // The choice travels back in two steps: the search result goes to the picker, which
        // finishes at once, and the picker then passes it on to the editor.
        Screens.returnResult(search, places);
        assertTrue(places.isFinishing());
        Screens.returnResult(places, editor);
        assertEquals("西湖文化广场", text(editor, R.id.address_text));
        assertEquals("浙江省杭州市下城区中山北路580号", text(editor, R.id.content));
    }

    @Test
    public void scrollingToTheEndOfAFullPageLoadsTheNextOne() {
        JSONArray places = Backend.get().state().getJSONObject("places").getJSONArray("list");
        // Twenty-five matching places are added to the backend list, more than one page of
        // results.
        for (int i = 1; i <= 25; i++) {
            JSONObject place = new JSONObject();
            place.put("id", "Q" + i);
            place.put("name", "农贸市场" + i);
            place.put("address", "浙江省杭州市上城区清河坊" + i + "号");
            place.put("city", "杭州市");
            places.add(place);
        }
        Bundle extras = new Bundle();
        extras.putString("city", "杭州市");
        SearchPOIActivity search = Screens.<SearchPOIActivity>open("SMPOISearchPage", extras).get();
        search.getSearchView().setQuery("市场", true);
        ShadowLooper.idleMainLooper();
        RecyclerView results = search.findViewById(R.id.search_goods_list_view);
        // Only the first page is shown until the user scrolls.
        assertEquals(20, results.getAdapter().getItemCount());

        // Giving the list a size and a layout lets it lay out rows and actually scroll; without
        // this, scrollBy would not reach the end and no next page would be requested.
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        results.layout(0, 0, 1080, 800);
        results.scrollBy(0, 100000);
        ShadowLooper.idleMainLooper();
        // Worked count: 1 existing match plus 25 added makes 26 results; a first page of 20 plus a
        // second page of 6 gives 26, while loading the first page twice would give 40.
        assertEquals(26, results.getAdapter().getItemCount());   // the other six (one is in the seed), not the first page again
        // Index 20 is the first row of the second page: the first page held the existing match
        // plus places 1 to 19, so place 20 starts the next page.
        assertEquals("农贸市场20|浙江省杭州市上城区清河坊20号", Screens.rowText(results, 20));
    }

    @Test
    public void searchWithoutMatchShowsTheEmptyState() {
        Bundle extras = new Bundle();
        extras.putString("city", "杭州市");
        SearchPOIActivity search = Screens.<SearchPOIActivity>open("SMPOISearchPage", extras).get();
        // No place in the backend list matches this query, so the list stays empty.
        search.getSearchView().setQuery("机场", true);
        ShadowLooper.idleMainLooper();
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.search_goods_list_view)).getAdapter().getItemCount());
        Screens.clickText(search.getWindow().getDecorView(), "没有找到相关地点");   // the no-data view is shown
    }
}
