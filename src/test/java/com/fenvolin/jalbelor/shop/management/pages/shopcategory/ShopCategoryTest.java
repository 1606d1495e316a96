/*
 * Covers the category display page, showing the current category and a pie chart of goods, and the
 * two-level picker opened from it. It also covers proposing a new category under the level the
 * picker is showing. openTeaLevel is shared by two tests: it opens the picker from a display
 * controller, checks the first level and taps its second row, leaving the picker on that row's
 * children. The backend's categories object holds both each shop's chosen category and the list of
 * proposals, and the tests check it after each action.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopcategory;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.network.backend.Backend;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.pages.Screens;
import com.fenvolin.jalbelor.shop.management.pages.shopinfo.ShopInfoActivity;
import com.fenvolin.jalbelor.shop.management.pages.view.GridLayout;
import com.github.mikephil.charting.charts.PieChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShopCategoryTest {

    private static JSONObject categories() {
        return Backend.get().state().getJSONObject("categories");
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The picker opened from the category display page, showing the second level under 茶饮. */
    private static ShopCategoryActivity openTeaLevel(ActivityController<ShopCateInfoActivity> display) {
        // The display page is paused before the picker is followed, so the test can later resume
        // it and see it refresh.
        Screens.click(display.get().findViewById(R.id.sm_catetory_select));
        display.pause();
        ShopCategoryActivity picker = Screens.<ShopCategoryActivity>follow(display.get()).get();
        RecyclerView firstLevel = picker.findViewById(R.id.list_view);
        assertEquals("食品", Screens.rowText(firstLevel, 0));
        // The first level has three rows; tapping index 1 opens the level whose children are
        // checked next, and whose id later appears as a proposal's parent_id.
        assertEquals(3, firstLevel.getAdapter().getItemCount());
        Screens.clickRow(firstLevel, 1);
        return picker;
    }

    @Test
    public void displayShowsCategoryAndGoodsChart() {
        ShopInfoActivity shopInfo = Screens.<ShopInfoActivity>open("SMSetShopPage", null).get();
        // The display page is reached through the shop info page's category row.
        Screens.click(shopInfo.findViewById(R.id.shop_info_category));
        ShopCateInfoActivity display = Screens.<ShopCateInfoActivity>follow(shopInfo).get();
        assertEquals("果酱", text(display, R.id.sm_category_name));
        assertEquals("食品", text(display, R.id.sm_main_category_name));
        PieChart chart = display.findViewById(R.id.piechart);
        // Two slices; the first has value 80, and the legend shows it with one decimal as a
        // percentage.
        assertEquals(2, chart.getData().getDataSet().getEntries().size());
        assertEquals(80f, chart.getData().getDataSet().getEntries().get(0).getValue(), 0.01f);
        GridLayout legend = display.findViewById(R.id.piechart_des_layout);
        // The legend holds one child per slice, each with a name text and a percent text.
        assertEquals(2, legend.getChildCount());
        assertEquals("食品", ((TextView) legend.getChildAt(0).findViewById(R.id.piechart_des_text)).getText().toString());
        assertEquals("80.0%", ((TextView) legend.getChildAt(0).findViewById(R.id.piechart_des_percent)).getText().toString());
    }

    @Test
    public void chosenSubcategoryBecomesTheShopsCategory() {
        // Here the display page is opened through Screens.openLink instead of by page name.
        ActivityController<ShopCateInfoActivity> display = Screens.openLink(368);
        ShopCategoryActivity picker = openTeaLevel(display);
        RecyclerView secondLevel = picker.findViewById(R.id.list_view);
        assertEquals("花草茶", Screens.rowText(secondLevel, 0));
        // At this level rows 0 and 1 are the child categories and row 2 is the entry back to the
        // parent level, labelled with the parent's name.
        assertEquals("选择上级类目(茶饮)", Screens.rowText(secondLevel, 2));

        // Choosing a child category writes its id as shop 2000001's category_id and finishes the
        // picker.
        Screens.clickRow(secondLevel, 0);
        assertEquals("1201", categories().getJSONObject("shops").getJSONObject("2000001").getString("category_id"));
        assertTrue(picker.isFinishing());
        // Resuming the paused display page and idling lets it reload and show the new category
        // name.
        display.resume();
        ShadowLooper.idleMainLooper();
        assertEquals("花草茶", text(display.get(), R.id.sm_category_name));
    }

    @Test
    public void suggestionGoesUnderItsParent() {
        ShopCategoryActivity picker = openTeaLevel(Screens.<ShopCateInfoActivity>open("SMShopCategoryDisplayPage", null));
        // Index 3 comes after the two children and the back row.
        Screens.clickRow((RecyclerView) picker.findViewById(R.id.list_view), 3);   // the footer
        ShopSuggestCategoryActivity suggest = Screens.<ShopSuggestCategoryActivity>follow(picker).get();
        ((EditText) suggest.findViewById(R.id.suggest_category_name)).setText("菊花茶");
        Screens.click(suggest.findViewById(R.id.suggest_category_commit));
        JSONArray proposals = categories().getJSONArray("proposals");
        assertEquals(1, proposals.size());
        // The proposal's parent is the level the picker was showing when the footer was tapped.
        assertEquals("12", proposals.getJSONObject(0).getString("parent_id"));
        assertEquals("菊花茶", proposals.getJSONObject(0).getString("category_name"));
        assertTrue(suggest.isFinishing());
    }

    @Test
    public void emptySuggestionShowsMessageAndSendsNothing() {
        Bundle extras = new Bundle();
        // parentId is given directly as an extra, since the screen is opened by page name without
        // the picker.
        extras.putString("parentId", "12");
        ShopSuggestCategoryActivity suggest = Screens.<ShopSuggestCategoryActivity>open("SMProposalShopCategoryPage", extras).get();
        Screens.click(suggest.findViewById(R.id.suggest_category_commit));
        // Committing with the name field untouched shows this message, and no proposal is added.
        assertEquals("请输入建议的类目名称", ShadowToast.getTextOfLatestToast());
        assertTrue(categories().getJSONArray("proposals").isEmpty());
    }
}
