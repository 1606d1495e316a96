/*
 * Opens the grade screen through the shop info page's level row and checks both of its states. A
 * graded shop shows its score, a rating bar with one icon per credit point, and a help link opened
 * as an ACTION_VIEW intent. When credit_type is "0", the screen shows the no-grade text and hides
 * both the rating bar and the file row.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopgrade;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvolin.jalbelor.network.backend.Backend;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.pages.Screens;
import com.fenvolin.jalbelor.shop.management.pages.shopinfo.ShopInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopGradeActivityTest {

    private static ShopGradeActivity openFromShopInfo() {
        ShopInfoActivity shopInfo = Screens.<ShopInfoActivity>open("SMSetShopPage", null).get();
        Screens.click(shopInfo.findViewById(R.id.shop_info_level));
        return Screens.<ShopGradeActivity>follow(shopInfo).get();
    }

    @Test
    public void gradedShopShowsScoreIconsAndFileLink() {
        ShopGradeActivity grade = openFromShopInfo();
        assertEquals("120", ((TextView) grade.findViewById(R.id.grade)).getText().toString());
        // Three icons, matching the credit count in the shop record.
        assertEquals(3, ((ViewGroup) grade.findViewById(R.id.ratingBar)).getChildCount());
        assertEquals(View.GONE, grade.findViewById(R.id.no_grade).getVisibility());

        Screens.click(grade.findViewById(R.id.check_file));
        // The help link is opened as a plain ACTION_VIEW web intent, read from the grade screen's
        // started activities.
        Intent web = shadowOf(grade).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://m.qualator.com/help/help_detail.php?d=38", web.getDataString());
    }

    @Test
    public void ungradedShopShowsNoGradeText() {
        // credit_type is changed before the screens open, so the grade screen is built in its
        // ungraded state.
        Backend.get().shop("2000001").getJSONObject("info").put("credit_type", "0");
        ShopGradeActivity grade = openFromShopInfo();
        assertEquals(View.VISIBLE, grade.findViewById(R.id.no_grade).getVisibility());
        assertEquals(View.GONE, grade.findViewById(R.id.ratingBar).getVisibility());
        assertEquals(View.GONE, grade.findViewById(R.id.grade_unit_file).getVisibility());
    }
}
