/*
 * Tests for the one-field text editor that edits the shop name, the owner's nickname and the shop
 * notice. It is reached three ways: from the shop info page's name cell, by page name with a
 * "from" extra, and by link number 347. Every save goes through typeAndSave, which types into the
 * content field and fires the top bar's first menu item. The tests then read Backend's shop info
 * or seller record to see what was stored, and check whether the page finished or showed a toast
 * or dialog for refused input.
 */
package com.fenvolin.jalbelor.shop.management.pages.eidtcontent;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.network.backend.Backend;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.pages.Screens;
import com.fenvolin.jalbelor.shop.management.pages.shopinfo.ShopInfoActivity;
import com.fenvolin.lib.design.widget.CellTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EditNewContentActivityTest {

    /**
     * Reads the live info object of shop 2000001 from Backend; it is read again after each save to
     * see what reached the store.
     */
    private static JSONObject info() {
        return Backend.get().shop("2000001").getJSONObject("info");
    }

    /** Opens the editor by page name (it loads the shop itself). */
    private static EditNewContentActivity openEditor(String from) {
        Bundle extras = new Bundle();
        extras.putString("from", from);
        return Screens.<EditNewContentActivity>open("SMEditContentPage", extras).get();
    }

    /**
     * Fires the menu item by its id instead of clicking a view; the title check makes sure item 0
     * is the save action before it runs, and idling lets the save and what follows it finish.
     */
    private static void typeAndSave(EditNewContentActivity editor, String text) {
        ((EditText) editor.findViewById(R.id.content)).setText(text);
        Menu menu = editor.getTopbar().getMenu();
        assertEquals("完成", menu.getItem(0).getTitle().toString());
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void editedNameIsSavedAndShownOnShopInfo() {
        ActivityController<ShopInfoActivity> shopInfo = Screens.open("SMSetShopPage", null);
        Screens.click(shopInfo.get().findViewById(R.id.shop_info_name));
        // Pausing the shop info page mirrors it going to the background, so that the later resume
        // is a real return that can show the new name.
        shopInfo.pause();
        // follow() opens the activity that the shop info page has just started, i.e. the editor
        // for the name.
        EditNewContentActivity editor = Screens.<EditNewContentActivity>follow(shopInfo.get()).get();
        assertEquals("晓晓的小店", ((EditText) editor.findViewById(R.id.content)).getText().toString());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.brand_card_ll).getVisibility());
        assertEquals("品牌认证", ((TextView) editor.findViewById(R.id.brand_card_title)).getText().toString());

        typeAndSave(editor, "晓晓果酱铺");
        assertEquals("晓晓果酱铺", info().getString("shop_name"));
        assertTrue(editor.isFinishing());
        // Resuming and then idling lets the shop info page refresh, so its name cell shows the
        // saved value.
        shopInfo.resume();
        ShadowLooper.idleMainLooper();
        assertEquals("晓晓果酱铺", ((CellTextView) shopInfo.get().findViewById(R.id.shop_info_name)).getText().toString());
    }

    @Test
    public void emptyNameShowsMessageAndSavesNothing() {
        EditNewContentActivity editor = openEditor("name");
        // Whitespace only counts as empty: a toast is shown, the stored name is unchanged, and the
        // editor stays open.
        typeAndSave(editor, "  ");
        assertEquals("店铺名称不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("晓晓的小店", info().getString("shop_name"));
        assertFalse(editor.isFinishing());
    }

    @Test
    public void nicknameFromItsLinkGoesToTheOwnersInfo() {
        // Link 347 opens the nickname editor; one save writes both the seller's name and the shop
        // info's nick_name.
        EditNewContentActivity editor = Screens.<EditNewContentActivity>openLink(347).get();
        assertEquals("林晓", ((EditText) editor.findViewById(R.id.content)).getText().toString());
        typeAndSave(editor, "林小晓");
        assertEquals("林小晓", Backend.get().seller().getString("name"));
        assertEquals("林小晓", info().getString("nick_name"));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void noticeHeldByRiskCheckShowsReasonAndSavesNothing() {
        // A risk entry named "note" added before opening makes the notice save show the entry's
        // reason in a dialog and keeps the old notice.
        Backend.get().state().getJSONObject("shop_profile").getJSONObject("2000001").getJSONArray("risk_info")
                .add(JSONObject.parseObject("{\"name\":\"note\",\"reason\":\"公告含敏感词，暂不能修改\"}"));
        EditNewContentActivity editor = openEditor("notify");
        typeAndSave(editor, "新公告");
        assertTrue(Screens.dialogShows("公告含敏感词，暂不能修改"));
        assertEquals("手工果酱，每周现做", info().getString("note"));
    }
}
