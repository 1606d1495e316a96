/*
 * Robolectric tests of the shop management plugin as the host sees it. They check that signing out
 * clears the stored has-shop flag and shop info, and that push and link codes map to page names.
 * They also check that null params or a signed-out account yield no JumpInfo, and that a link
 * handed to the host starts the activity for its page.
 */
package com.fenvolin.jalbelor.shop.management.application;

import android.content.Intent;

import com.fenvolin.jalbelor.base.jump.JumpInfo;
import com.fenvolin.jalbelor.host.HostApplication;
import com.fenvolin.jalbelor.shop.management.api.IShopManagerService;
import com.fenvolin.jalbelor.shop.management.pages.shopkeepertag.ShopManageTagsActivity;
import com.fenvolin.jalbelor.shop.management.service.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopManagementAppTest {
    private final ShopManagementApp app = HostApplication.plugin();
    /**
     * JUnit builds a new instance for each test method, so each test starts with this map empty.
     */
    private final Map<String, String> params = new HashMap<>();

    @Test
    public void logoutClearsShopState() {
        IShopManagerService manager = ServiceLocator.getShopManagerService();
        manager.requestShopInfo(null);
        manager.saveUserHasShop("true");
        // Runs whatever the calls above posted to the main looper before anything is checked.
        ShadowLooper.idleMainLooper();
        assertEquals("0", manager.loadUserIdentity());

        ServiceLocator.getUnitAccountService().dealwithLogout();
        ShadowLooper.idleMainLooper();
        assertFalse(manager.loadHasShop());
        assertNull(manager.getShopInfo());   // the stored copy is under the signed-out (empty) shop id
    }

    @Test
    public void pushAndLinkCodesNameTheirPages() throws Exception {
        // Push codes are strings and link codes are ints; two different codes may lead to the same
        // page, as 9 and 34 both do.
        assertEquals("SMHomePage", app.parsePushData("9", params).getPage());
        assertEquals("SMWechatProfilePage", app.parsePushData("22", params).getPage());
        assertEquals("SMHomePage", app.parsePushData("34", params).getPage());
        assertNull(app.parsePushData("35", params));

        assertEquals("SMHomePage", app.parseLinkerData(7, params).getPage());
        assertEquals("SMShopTagsListPage", app.parseLinkerData(342, params).getPage());
        assertEquals("SMOwnerWXQRCodePage", app.parseLinkerData(343, params).getPage());
        assertEquals("SMHomePage", app.parseLinkerData(345, params).getPage());
        JumpInfo nickName = app.parseLinkerData(347, params);
        assertEquals("SMEditContentPage", nickName.getPage());
        // Link 347 is the one case here that also puts a value, from=nickName, in the JumpInfo
        // bundle.
        assertEquals("nickName", nickName.getBundle().getString("from"));
        assertEquals("SMShopCategoryDisplayPage", app.parseLinkerData(368, params).getPage());
        assertNull(app.parseLinkerData(1, params));
    }

    @Test
    public void nullParamsOrLoggedOutGiveNothing() throws Exception {
        assertNull(app.parsePushData("9", null));
        assertNull(app.parseLinkerData(342, null));
        // The sign-out holds for the rest of this method, so codes that gave pages in the previous
        // test give null here.
        ServiceLocator.getUnitAccountService().dealwithLogout();
        assertNull(app.parsePushData("34", params));
        assertNull(app.parseLinkerData(345, params));
    }

    @Test
    public void hostOpensThePageOfALink() throws Exception {
        HostApplication.onLink(RuntimeEnvironment.getApplication(), 342, params);
        // The host starts the page as an Intent whose action is the page name and whose component
        // is the tags activity.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("SMShopTagsListPage", started.getAction());
        assertEquals(ShopManageTagsActivity.class.getName(), started.getComponent().getClassName());
    }
}
