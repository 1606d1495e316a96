/*
 * Checks the dream screen, which is started directly by its class. It lists a wall of other shops'
 * dreams and saves the text the seller types, with surrounding spaces trimmed, into the shop
 * info's dream_declare, then finishes. An empty entry shows a message, saves nothing and leaves
 * the screen open.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopdream;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.jalbelor.network.backend.Backend;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.pages.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShopManagerDreamActivityTest {

    /** Nothing in the module opens this screen: it is started by its class. */
    private static ShopManagerDreamActivity open() {
        return Screens.<ShopManagerDreamActivity>launch(
                new Intent(RuntimeEnvironment.getApplication(), ShopManagerDreamActivity.class)).get();
    }

    @Test
    public void listsTheDreamWallAndSavesTheDream() {
        ShopManagerDreamActivity dream = open();
        RecyclerView wall = dream.findViewById(R.id.dream_scroll_wall);
        // Four wall rows come from the backend; each row's text joins the shop name, the days open
        // and the dream with bars.
        assertEquals(4, wall.getAdapter().getItemCount());
        assertEquals("山茶小铺|开店368天|让更多人喝到家乡的山茶", Screens.rowText(wall, 0));

        ((EditText) dream.findViewById(R.id.dream_edit)).setText(" 开一家果酱工坊 ");
        Screens.clickText(dream.getWindow().getDecorView(), "完成");
        assertEquals("开一家果酱工坊", Backend.get().shop("2000001").getJSONObject("info").getString("dream_declare"));
        assertTrue(dream.isFinishing());
    }

    @Test
    public void emptyDreamShowsMessageAndSavesNothing() {
        ShopManagerDreamActivity dream = open();
        // The edit field is never filled here, so the empty-text check rejects the save.
        Screens.clickText(dream.getWindow().getDecorView(), "完成");
        assertEquals("梦想不能为空", ShadowToast.getTextOfLatestToast());
        // fastjson's getString returns null for a missing key, so this shows dream_declare was
        // never written.
        assertNull(Backend.get().shop("2000001").getJSONObject("info").getString("dream_declare"));
        assertFalse(dream.isFinishing());
    }
}
