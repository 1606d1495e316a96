/*
 * Robolectric tests drive the same-city delivery guide, settings and area screens, then check both
 * what the views show and what was written under shop "2000001" in Backend.get(). info() and
 * delivery() read that shop's "info" and "city_delivery" objects anew on each call, so asserts
 * made after a tap see what the screen saved. openedBefore() seeds a saved Hangzhou setup and must
 * run before openSettings(), which copies the open flag into the extras when it opens the page.
 * Results between screens are handed over by hand with receiveResult.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.network.backend.Backend;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.pages.Screens;
import com.fenvolin.jalbelor.shop.management.pages.businesssetting.citydeliver.CityDeliverGuideActivity;
import com.fenvolin.jalbelor.shop.management.pages.businesssetting.citydeliver.CityDeliverSettingActivity;
import com.fenvolin.jalbelor.shop.management.pages.businesssetting.citydeliver.SelectCityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.fenvolin.jalbelor.shop.management.pages.Screens.click;
import static com.fenvolin.jalbelor.shop.management.pages.Screens.clickText;
import static com.fenvolin.jalbelor.shop.management.pages.Screens.dialog;
import static com.fenvolin.jalbelor.shop.management.pages.Screens.find;
import static com.fenvolin.jalbelor.shop.management.pages.Screens.loadShopInfo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Same-city delivery: guide, settings and area, opened as the settings hub opens them. */
@RunWith(RobolectricTestRunner.class)
public class CityDeliveryTest {
    /** What the settings screen saved for 浙江省 / 杭州市 / 西湖区 with the merchant's own delivery. */
    private static final String SAVED = "{\"methods\":[{\"id\":\"merchant_1\",\"name\":\"商家自送\"},{\"id\":\"rider_1\",\"name\":\"同城骑手\"}],"
            + "\"select_method\":{\"id\":\"merchant_1\",\"name\":\"商家自送\"},\"delivery_addr\":\"自定义\",\"address\":{\"list\":[{\"address_id\":1011,"
            + "\"address_name\":\"浙江省\",\"list\":[{\"address_id\":101101,\"address_name\":\"杭州市\",\"list\":[{\"address_id\":10110101,\"address_name\":\"西湖区\"}]}]}]}}";

    private static JSONObject info() {
        return Backend.get().shop("2000001").getJSONObject("info");
    }

    private static JSONObject delivery() {
        return Backend.get().shop("2000001").getJSONObject("city_delivery");
    }

    /**
     * Replaces the whole city_delivery object with SAVED and marks delivery open, so the screen
     * starts as if a city had already been chosen.
     */
    private static void openedBefore() {
        Backend.get().shop("2000001").put("city_delivery", JSON.parseObject(SAVED));
        info().put("is_open_city_delivery", "1");
    }

    /**
     * Mirrors how the hub opens the page: the flag is read from info at call time and passed as
     * the string extra city_delivery_open.
     */
    private static CityDeliverSettingActivity openSettings() {
        loadShopInfo();
        Bundle extras = new Bundle();
        extras.putString("city_delivery_open", info().getString("is_open_city_delivery"));
        return Screens.<CityDeliverSettingActivity>open("SMDeliverySettingPage", extras).get();
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Takes the first province, then its first city; with SAVED that is 杭州市 (101101), and its own
     * "list" holds the chosen districts.
     */
    private static JSONObject savedCity() {
        return delivery().getJSONObject("address").getJSONArray("list").getJSONObject(0).getJSONArray("list").getJSONObject(0);
    }

    @Test
    public void guideOpensTheSettings() {
        Bundle extras = new Bundle();
        extras.putString("city_delivery_open", "0");
        CityDeliverGuideActivity guide = Screens.<CityDeliverGuideActivity>open("SMDeliveryGuidePage", extras).get();
        click(guide.findViewById(R.id.city_delivery_goto_setting));
        assertEquals("SMDeliverySettingPage", shadowOf(guide).getNextStartedActivity().getAction());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void chosenCityAndServiceAreSavedAndShownAgain() {
        // With no saved choice, the service name reads 商家自送 and the close button stays hidden
        // while delivery is off.
        CityDeliverSettingActivity settings = openSettings();
        assertEquals("商家自送", text(settings, R.id.city_delivery_service_name));
        assertEquals(View.GONE, settings.findViewById(R.id.close_city_delivery).getVisibility());

        click(settings.findViewById(R.id.city_delivery_choose_city));
        View picker = dialog();
        List<NumberPicker> wheels = find(picker, NumberPicker.class);
        // Index 1 on the first wheel is the choice that, as the asserts below show, saves 杭州市
        // (101101).
        wheels.get(0).setValue(1);
        clickText(picker, settings.getString(android.R.string.ok));
        // Picking a city both saves the address and turns delivery on, which is why the close
        // button appears.
        assertEquals("1", info().getString("is_open_city_delivery"));
        assertEquals(101101, savedCity().getIntValue("address_id"));
        assertEquals("杭州市", text(settings, R.id.city_delivery_city_name));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.close_city_delivery).getVisibility());

        click(settings.findViewById(R.id.city_delivery_service));
        // The service picker is a DialogFragment added under the empty tag.
        DialogFragment services = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("");
        RecyclerView list = services.getDialog().findViewById(R.id.recyclerview);
        // RecyclerView creates no view holders until it is measured and laid out, and without
        // these two calls findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 800);
        // Position 1 is rider_1 (同城骑手).
        click(list.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("rider_1", delivery().getJSONObject("select_method").getString("id"));

        // A new activity reads only from the backend, so this proves the choices were saved and
        // not merely kept in the first screen's views.
        CityDeliverSettingActivity again = openSettings();
        assertEquals("杭州市", text(again, R.id.city_delivery_city_name));
        assertEquals("同城骑手", text(again, R.id.city_delivery_service_name));
    }

    @Test
    public void areasChosenOnTheAreaPageReturnAndAreSaved() {
        openedBefore();
        CityDeliverSettingActivity settings = openSettings();
        assertEquals("西湖区", text(settings, R.id.city_delivery_location_name));
        click(settings.findViewById(R.id.city_delivery_choose_countys));
        // The area page is started for a result and gets the saved city's id as a string extra.
        ShadowActivity.IntentForResult forResult = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals("SMSelectAreaPage", forResult.intent.getAction());
        assertEquals("101101", forResult.intent.getStringExtra("address_id"));

        // Launching with the very intent the settings screen built gives the area page the same
        // extras.
        SelectCityActivity area = Screens.<SelectCityActivity>launch(forResult.intent).get();
        List<CheckBox> boxes = find(area.findViewById(R.id.area_listview), CheckBox.class);
        assertEquals(5, boxes.size()); // 西湖区 (checked, with 2 streets) and 拱墅区 (with 1 street)
        assertTrue(boxes.get(0).isChecked());
        click(boxes.get(4)); // 米市巷街道: 拱墅区's only street
        clickText(area.getWindow().getDecorView(), "完成");
        assertEquals(Activity.RESULT_OK, shadowOf(area).getResultCode());

        // Robolectric does not pass results between activities on its own: the area page's result
        // is delivered by hand, and idling the main looper runs the work this posts before the
        // asserts.
        shadowOf(settings).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(area).getResultIntent());
        ShadowLooper.idleMainLooper();
        // Districts are joined with 、 in list order, 西湖区 first.
        assertEquals("西湖区、拱墅区", text(settings, R.id.city_delivery_location_name));
        assertEquals(2, savedCity().getJSONArray("list").size());
        // The new district (10110102) is appended after the already saved 西湖区.
        assertEquals(10110102, savedCity().getJSONArray("list").getJSONObject(1).getIntValue("address_id"));
    }

    @Test
    public void serviceOrAreaBeforeACityShowsTheMessageAndSavesNothing() {
        // A fresh shop has no city, so the service tap only shows a toast, the area tap starts
        // nothing, the flag stays "0" and no address is written.
        CityDeliverSettingActivity settings = openSettings();
        click(settings.findViewById(R.id.city_delivery_service));
        assertEquals("请先选择城市", ShadowToast.getTextOfLatestToast());
        click(settings.findViewById(R.id.city_delivery_choose_countys));
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertEquals("0", info().getString("is_open_city_delivery"));
        assertNull(delivery().get("address"));
    }

    @Test
    public void closingIsConfirmedThenTurnsDeliveryOff() {
        openedBefore();
        CityDeliverSettingActivity settings = openSettings();
        // Closing asks first; only the dialog's 关闭 turns delivery off, and then the settings
        // screen finishes.
        click(settings.findViewById(R.id.close_city_delivery));
        clickText(dialog(), "关闭");
        assertEquals("0", info().getString("is_open_city_delivery"));
        assertTrue(settings.isFinishing());
    }
}
