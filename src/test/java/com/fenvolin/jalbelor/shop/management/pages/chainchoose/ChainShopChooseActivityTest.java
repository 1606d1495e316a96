/*
 * Tests for the chain shop chooser. Each test signs an account into a shop and launches the
 * chooser with an intent that carries the first row's text and empty shop ids. It then checks the
 * recycler's row count, the result returned when a row is tapped, or the error panel and its
 * message. Search is driven through the field's IME search action, and idling follows so the
 * filtered list is in place before rows are counted. Shop 2000002 yields a list of branches; shop
 * 2000001 yields the error panel.
 */
package com.fenvolin.jalbelor.shop.management.pages.chainchoose;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvolin.jalbelor.host.UnitAccountService;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.pages.Screens;
import com.fenvolin.jalbelor.shop.management.service.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.recyclerview.widget.RecyclerView;

import static com.fenvolin.jalbelor.shop.management.pages.Screens.idle;
import static com.fenvolin.jalbelor.shop.management.pages.Screens.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChainShopChooseActivityTest {

    /**
     * Signs in to the given shop before launching, so the page starts with that shop already
     * current; both id extras are left empty.
     */
    private static ChainShopChooseActivity open(String shopId) {
        ((UnitAccountService) ServiceLocator.getUnitAccountService()).signIn("1000001", shopId, false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChainShopChooseActivity.class)
                .putExtra("oneShopText", "全部门店").putExtra("oneShopId", "").putExtra("chainShopId", "");
        return Screens.<ChainShopChooseActivity>launch(intent).get();
    }

    /**
     * Counts through the adapter rather than through laid-out child views, so rows that would be
     * off screen are counted too.
     */
    private static int rows(ChainShopChooseActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter().getItemCount();
    }

    @Test
    public void listsTheMasterShopsOpenBranchesAndReturnsTheChosenOne() {
        ChainShopChooseActivity activity = open("2000002");
        assertEquals(3, rows(activity));   // "全部门店" and the two open branches; the closed one is left out

        // A row is found by its visible text and tapped; the page then sets the chain result code,
        // puts the branch id and name in the result intent, and finishes.
        clickText(activity.getWindow().getDecorView(), "晓晓果酱滨江店");
        assertEquals(ChainShopChooseActivity.CHAIN_RESULT_CODE, shadowOf(activity).getResultCode());
        assertEquals("2100002", shadowOf(activity).getResultIntent().getStringExtra("chainShopId"));
        assertEquals("晓晓果酱滨江店", shadowOf(activity).getResultIntent().getStringExtra("chainShopName"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchFiltersByNameAndShowsNoResultPanel() {
        ChainShopChooseActivity activity = open("2000002");
        EditText search = activity.findViewById(R.id.search_text);
        search.setText("西湖");
        // The search runs on the editor action, not on text change, and idle() lets the posted
        // filtering finish; "西湖" leaves exactly one row.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(1, rows(activity));

        // A term that matches no shop replaces the list with the error panel and its no-result
        // text.
        search.setText("上海");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_rl).getVisibility());
        assertEquals("暂无搜索结果", ((TextView) activity.findViewById(R.id.error_text)).getText().toString());
    }

    @Test
    public void shopThatIsNoMasterShowsTheErrorPanel() {
        // Shop 2000001 gets the error panel instead of a list.
        ChainShopChooseActivity activity = open("2000001");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_rl).getVisibility());
        assertEquals("当前店铺不是连锁总店", ((TextView) activity.findViewById(R.id.error_text)).getText().toString());
    }
}
