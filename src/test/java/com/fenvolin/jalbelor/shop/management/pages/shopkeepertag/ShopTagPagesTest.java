/*
 * Robolectric tests cover the shop tag list, the tag editor and the tag detail page, reading and
 * changing the tags array of shop 2000001 in Backend. Helpers fetch the shop object and collect
 * its tag names in stored order. Another helper returns the latest dialog's view, and a third
 * forces layout on the list so its rows exist as child views. Tests seed backend data or failures
 * before opening a page, then click chips, dialogs and rows, and check both the screen and the
 * saved backend data.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopkeepertag;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.network.backend.Backend;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.lib.design.widget.dialog.EditTextAlertDialog;
import com.fenvolin.lib.design.widget.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.fenvolin.jalbelor.shop.management.pages.Screens.click;
import static com.fenvolin.jalbelor.shop.management.pages.Screens.clickText;
import static com.fenvolin.jalbelor.shop.management.pages.Screens.launch;
import static com.fenvolin.jalbelor.shop.management.pages.Screens.open;
import static com.fenvolin.jalbelor.shop.management.pages.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SMShopTagsListPage, SMEditShopTagPage (through ContractManifest) and SMShopTagDetailPage. */
@RunWith(RobolectricTestRunner.class)
public class ShopTagPagesTest {

    private static JSONObject shop() {
        return Backend.get().shop("2000001");
    }

    /**
     * Names are kept in array order, so the editor test can compare the saved tags, order
     * included, as one string.
     */
    private static List<String> tagNames() {
        List<String> names = new ArrayList<>();
        JSONArray tags = shop().getJSONArray("tags");
        for (int i = 0; i < tags.size(); i++) {
            names.add(tags.getJSONObject(i).getString("tag_name"));
        }
        return names;
    }

    /**
     * Works only while a dialog has been shown; with none, getLatestDialog yields null and the
     * call fails.
     */
    private static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }

    /**
     * A RecyclerView creates no child rows until it is measured and laid out, so getChildAt would
     * return null without this; the 480 by 800 bounds must fit every row the tests read.
     */
    private static RecyclerView rows(Activity list) {
        RecyclerView rows = list.findViewById(R.id.shopManageTagList);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        return rows;
    }

    @Test
    public void listShowsTagsWithTheirLikesAndSharesItsLinkToWechat() {
        // The share path is expected to find this installed flag and package name in shared
        // preferences, so they are committed before the page opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("wechat_stand_in", Context.MODE_PRIVATE).edit()
                .putBoolean("installed", true).putString("package", "com.example.wechat").commit();
        Activity list = open("SMShopTagsListPage", null).get();
        RecyclerView rows = rows(list);
        // The seeded data has two tags: the first row shows two likes and the second row shows its
        // shield view.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("2人点赞", ((TextView) rows.getChildAt(0).findViewById(R.id.praise)).getText().toString());
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.shield).getVisibility());

        clickText(list.getWindow().getDecorView(), "分享");
        clickText(dialog(), "微信好友");
        // The send intent is started from the application context, so it is read from the
        // application's shadow, not the activity's.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://shop.example.com/2000001/tags"));
    }

    @Test
    public void emptyListShowsTheAddTagsView() {
        // An empty tags array replaces the seeded one before the page opens, so the page takes its
        // no-tags branch.
        shop().put("tags", new JSONArray());
        Activity list = open("SMShopTagsListPage", null).get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_tags_view).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.shopManageTagList).getVisibility());
    }

    @Test
    public void failedLoadShowsTheServersMessage() {
        // Only the next shoptag getTagList call fails, with status 500 and this message; the test
        // then relies on clickText finding the message on screen.
        Backend.get().failNext("shoptag", "shop.tag.getTagList", 500, "标签服务维护中");
        Activity list = open("SMShopTagsListPage", null).get();
        clickText(list.getWindow().getDecorView(), "标签服务维护中");   // the error view is shown
    }

    @Test
    public void editedTagsAreSavedAndListedOnReturn() {
        Activity list = open("SMShopTagsListPage", null).get();
        click(list.findViewById(R.id.edit_tags_view));
        // The edit button starts the editor for a result with an action naming the page; launch
        // builds that editor from the same intent.
        ShadowActivity.IntentForResult edit = shadowOf(list).getNextStartedActivityForResult();
        assertEquals("SMEditShopTagPage", edit.intent.getAction());
        Activity editor = launch(edit.intent).get();

        // Worked trace: starting from 手工现做 and 发货快, tapping the recommended 服务好 adds it. Two taps
        // on 发货快 followed by the dialog's confirm remove it. The last own chip opens an input that
        // adds 每周上新, which gives the three names asserted below.
        clickText(editor.findViewById(R.id.recom_taglayout), "服务好");
        TagFlowLayout mine = editor.findViewById(R.id.edit_tagslayout);
        clickText(mine, "发货快");
        clickText(mine, "发货快");
        clickText(dialog(), "确定");
        click(mine.getChildAt(mine.getChildCount() - 1));
        ((EditTextAlertDialog) ShadowDialog.getLatestDialog()).getEditText().setText("每周上新");
        clickText(dialog(), "确定");
        clickText(editor.getWindow().getDecorView(), "完成");

        assertEquals("[手工现做, 服务好, 每周上新]", tagNames().toString());
        // The editor saves to the backend and reports RESULT_OK; the list gets that result by hand
        // and is idled before its rows are counted again.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        shadowOf(list).receiveResult(edit.intent, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertEquals(3, rows(list).getAdapter().getItemCount());
    }

    @Test
    public void emptyOrRepeatedOwnTagIsNotAdded() {
        // The last chip of the own-tags layout opens the input dialog for a new name.
        Activity editor = open("SMEditShopTagPage", null).get();
        TagFlowLayout mine = editor.findViewById(R.id.edit_tagslayout);
        int chips = mine.getChildCount();
        click(mine.getChildAt(chips - 1));
        EditTextAlertDialog input = (EditTextAlertDialog) ShadowDialog.getLatestDialog();
        // Spaces alone count as an empty name: a toast shows and the dialog stays open.
        input.getEditText().setText("  ");
        clickText(dialog(), "确定");
        assertEquals("标签名称不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(input.isShowing());

        // A name that is already in the list adds no chip, so the child count is unchanged.
        input.getEditText().setText("手工现做");
        clickText(dialog(), "确定");
        assertEquals(chips, mine.getChildCount());
    }

    @Test
    public void tagDetailListsItsLikesAndKeepsTheTagHidden() {
        Activity list = open("SMShopTagsListPage", null).get();
        // Tapping the first row starts the detail page from the application context, so the intent
        // is read from the application's shadow.
        click(rows(list).getChildAt(0));
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("SMShopTagDetailPage", detail.getAction());
        Activity page = launch(detail).get();

        assertEquals("手工现做", text(page.getWindow().getDecorView(), R.id.tag_name));
        assertEquals("2人点赞", text(page.getWindow().getDecorView(), R.id.praise_count));
        RecyclerView praises = page.findViewById(R.id.tagPraiseList);
        assertEquals(2, praises.getAdapter().getItemCount());
        // the integrity check stays in force: an unsigned build closes the page once it has loaded
        assertTrue(page.isFinishing());

        // The views still respond while the page is finishing. The hide row asks for confirmation,
        // and confirming checks the box and stores status 1 on the first tag in the backend.
        click(page.findViewById(R.id.hidden_tag_view));
        clickText(dialog(), "我知道了");
        assertTrue(((CheckBox) page.findViewById(R.id.hidden_tag)).isChecked());
        assertEquals("1", shop().getJSONArray("tags").getJSONObject(0).getString("status"));
    }
}
