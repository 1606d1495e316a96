/*
 * Robolectric tests for the shop's customer service phone pages: the phone display, the change
 * form with its area list, the SMS check page, and the resend and picture check dialogs. Pages are
 * opened straight from intents, and a result or new intent that one page produces is passed to the
 * next by hand. The backend's verify state records the codes, picture answers and send counts for
 * each number. The tests read it to type the real code or to prove that nothing was sent.
 * loadShopInfo runs before each test so the pages start from the backend's seeded phone
 * 13800001234 in area 86.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopservicephone;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.jalbelor.network.backend.Backend;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.SMZoneInfo;
import com.fenvolin.jalbelor.shop.management.pages.Screens;
import com.fenvolin.jalbelor.shop.management.pages.lightenweidian.WechatProfileTest;
import com.fenvolin.jalbelor.shop.management.pages.view.PicVerifyDialog;
import com.fenvolin.jalbelor.shop.management.service.ServiceLocator;
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomerServicePhoneTest {
    /**
     * The key the backend's verify sections use for this shop's service phone changed to +852
     * 91234567, the number openCheckPage and the change test both reach.
     */
    private static final String NEW_PHONE_KEY = "shop|cusSerTel|852|91234567";
    private final Backend backend = Backend.get();
    private final JSONObject info = backend.shop("2000001").getJSONObject("info");

    /** The shop info the home page loads at start. */
    @Before
    public void loadShopInfo() {
        ServiceLocator.getShopManagerService().saveShopInfo("");
        ServiceLocator.getShopManagerService().requestShopInfo(null);
        ShadowLooper.idleMainLooper();
    }

    /**
     * setup runs the whole create, start and resume cycle; idling afterward lets the page's first
     * requests answer.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Taps the first top-bar item; the cast means only pages built on BaseActivity can be passed.
     */
    private static void next(Activity activity) {
        Menu menu = ((com.fenvolin.jalbelor.base.ui.activity.BaseActivity) activity).getDecorViewDelegate().getTopbar().getMenu();
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Reads one section of the backend's verify state; the tests use "codes", "images" and
     * "sends".
     */
    private JSONObject verify(String section) {
        return backend.state().getJSONObject("verify").getJSONObject(section);
    }

    /**
     * Opening the check page for a number asks the backend for a code at once, so later reads of
     * "codes" find one under NEW_PHONE_KEY.
     */
    private static CheckMsgCodeActivity openCheckPage() {
        Intent intent = new Intent("SMCheckVerificationPage").putExtra("countryCode", "852").putExtra("phoneNum", "91234567");
        return open(CheckMsgCodeActivity.class, intent);
    }

    @Test
    public void showsTheShopsCustomerServicePhone() {
        CustomerServicePhoneActivity activity = open(CustomerServicePhoneActivity.class, new Intent("SMCustomerServicePage"));
        assertEquals("13800001234", text(activity, R.id.tel_content));
        assertEquals("买家联系你时拨打的客服电话", text(activity, R.id.tel_tag));

        activity.findViewById(R.id.change_tel).performClick();
        Intent change = shadowOf(activity).getNextStartedActivity();
        assertEquals("ACModifyServicePage", change.getAction());
        ChangeCustomerServicePhoneActivity form = open(ChangeCustomerServicePhoneActivity.class, change);
        // The form starts from the current phone's area code 86 and shows its name.
        assertEquals("86", text(form, R.id.zone_code_edit));
        assertEquals("中国", text(form, R.id.zone_name));
        assertEquals("当前客服电话：13800001234", text(form, R.id.current_phone));
    }

    @Test
    public void changeTakesAZoneFromTheListAndSendsTheCodeToTheNewNumber() {
        Intent change = new Intent("ACModifyServicePage").putExtra("countryCode", "86").putExtra("phoneNum", "13800001234");
        ChangeCustomerServicePhoneActivity form = open(ChangeCustomerServicePhoneActivity.class, change);
        form.findViewById(R.id.select_zone_view).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals("SMSelectZonePage", pick.intent.getAction());

        SelectZoneActitvity zones = open(SelectZoneActitvity.class, pick.intent);
        RecyclerView list = zones.findViewById(R.id.RecyclerView);
        List<SMZoneInfo> rows = ((AbsAdapter<SMZoneInfo>) list.getAdapter()).getDataSet();
        // Linear search for the Hong Kong row; it throws IndexOutOfBoundsException if the list has
        // no such row.
        int position = 0;
        while (!"中国香港".equals(rows.get(position).mZoneName)) {
            position++;
        }
        // findViewHolderForAdapterPosition gives null for rows not laid out, so the list scrolls
        // there and lays out first.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        assertTrue(zones.isFinishing());
        // Picking a row finishes the zone list; its result is handed back to the form, which fills
        // in 852 and the area name.
        shadowOf(form).receiveResult(pick.intent, shadowOf(zones).getResultCode(), shadowOf(zones).getResultIntent());
        assertEquals("852", text(form, R.id.zone_code_edit));
        assertEquals("中国香港", text(form, R.id.zone_name));

        // the current number in another area is a new phone
        type(form, R.id.phonenum_edit, "13800001234");
        next(form);
        // The confirm dialog joins the new area and the number; cancelling starts nothing.
        assertTrue(Screens.dialogShows("我们将发送验证码短信到这个号码：+852 13800001234"));
        WechatProfileTest.clickButton(ShadowDialog.getLatestDialog(), "取消");

        // The space is dropped, as the started check page gets "91234567".
        type(form, R.id.phonenum_edit, "9123 4567");
        next(form);
        WechatProfileTest.clickButton(ShadowDialog.getLatestDialog(), "确定");
        Intent check = shadowOf(form).getNextStartedActivity();
        assertEquals("SMCheckVerificationPage", check.getAction());
        assertEquals("91234567", check.getStringExtra("phoneNum"));

        CheckMsgCodeActivity checkPage = open(CheckMsgCodeActivity.class, check);
        assertEquals("+852 91234567", text(checkPage, R.id.check_tip2));
        // The check page asked for a code on open, and the backend kept a six-digit one.
        assertEquals(6, verify("codes").getString(NEW_PHONE_KEY).length());
    }

    @Test
    public void aMalformedNumberOrAreaCodeIsNotSent() {
        Intent change = new Intent("ACModifyServicePage").putExtra("countryCode", "86").putExtra("phoneNum", "13800001234");
        ChangeCustomerServicePhoneActivity form = open(ChangeCustomerServicePhoneActivity.class, change);
        // Only spaces count as an empty number, so Next shows the fill-in toast and sends nothing.
        type(form, R.id.phonenum_edit, "   ");
        next(form);
        assertEquals("请填写手机号码", ShadowToast.getTextOfLatestToast());

        // An unknown area code shows the error in the name field and disables Next.
        type(form, R.id.zone_code_edit, "999");
        assertEquals("国家区号错误", text(form, R.id.zone_name));
        Menu menu = form.getDecorViewDelegate().getTopbar().getMenu();
        assertFalse(menu.getItem(0).isEnabled());

        // a number the backend can't reach: its message, and no code kept
        Intent check = new Intent("SMCheckVerificationPage").putExtra("countryCode", "86").putExtra("phoneNum", "1234");
        open(CheckMsgCodeActivity.class, check);
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        // The backend refused the number, so no code was kept for any number.
        assertTrue(verify("codes").isEmpty());
    }

    @Test
    public void theRightCodeChangesThePhoneAndTheServicePageShowsIt() throws Exception {
        // The service page is built first so it can take the new intent the check page sends after
        // saving.
        ActivityController<CustomerServicePhoneActivity> servicePage =
                Robolectric.buildActivity(CustomerServicePhoneActivity.class, new Intent("SMCustomerServicePage")).setup();
        CheckMsgCodeActivity checkPage = openCheckPage();
        // Types the real code taken from the backend's verify state.
        type(checkPage, R.id.check_code, verify("codes").getString(NEW_PHONE_KEY));
        next(checkPage);
        assertEquals("91234567", info.getString("phone"));
        assertEquals("852", info.getString("country_code"));

        // back to the service page already in the task (singleTop + CLEAR_TOP: onNewIntent)
        Intent back = shadowOf(checkPage).getNextStartedActivity();
        assertEquals("SMCustomerServicePage", back.getAction());
        // The return intent uses CLEAR_TOP, and the manifest marks the service page singleTop;
        // Robolectric does not route it to the live page, so the test delivers it with newIntent.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, checkPage.getPackageManager().getActivityInfo(
                new ComponentName(checkPage, CustomerServicePhoneActivity.class), 0).launchMode);
        servicePage.newIntent(back);
        assertEquals("91234567", text(servicePage.get(), R.id.tel_content));
    }

    @Test
    public void backAsksBeforeLeavingTheCheckPage() {
        CheckMsgCodeActivity checkPage = openCheckPage();
        // A full back key press, down then up; the page shows the leave warning and stays open.
        checkPage.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        checkPage.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(Screens.dialogShows(checkPage.getString(R.string.sm_warn_cancel_and_back)));
        assertFalse(checkPage.isFinishing());
    }

    @Test
    public void aWrongCodeShowsTheBackendsMessageAndChangesNothingThenTheRightCodeSaves() {
        ActivityController<CustomerServicePhoneActivity> servicePage =
                Robolectric.buildActivity(CustomerServicePhoneActivity.class, new Intent("SMCustomerServicePage")).setup();
        CheckMsgCodeActivity checkPage = openCheckPage();
        String code = verify("codes").getString(NEW_PHONE_KEY);
        // A code that is surely wrong: "000000" unless that is the real code, then "111111".
        type(checkPage, R.id.check_code, "000000".equals(code) ? "111111" : "000000");
        next(checkPage);
        assertEquals("验证码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("13800001234", info.getString("phone"));
        // A wrong code saves nothing and starts no page.
        assertNull(shadowOf(checkPage).getNextStartedActivity());

        // the error ended the loading dialog, so Next takes the right code
        assertFalse(checkPage.getDecorViewDelegate().isLoading());
        // The loading state ended with the error, so Next takes the right code and saves it.
        type(checkPage, R.id.check_code, code);
        next(checkPage);
        assertEquals("91234567", info.getString("phone"));
        servicePage.newIntent(shadowOf(checkPage).getNextStartedActivity());
        assertEquals("91234567", text(servicePage.get(), R.id.tel_content));
    }

    @Test
    public void resendWaitsItsCountdownAndThePictureCheckRefusesAWrongEntry() {
        CheckMsgCodeActivity checkPage = openCheckPage();
        String firstCode = verify("codes").getString(NEW_PHONE_KEY);
        View resend = checkPage.findViewById(R.id.check_recheck);
        // The label counts 60, 59 … 1 with resend hidden; for example, seconds 0 shows "60秒后可重新获取"
        // and seconds 59 shows "1秒后可重新获取". Only after the sixtieth one-second step does resend
        // appear.
        for (int seconds = 0; seconds < 60; seconds++) {
            assertEquals((60 - seconds) + "秒后可重新获取", text(checkPage, R.id.check_timer));
            assertEquals(View.GONE, resend.getVisibility());
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals(View.VISIBLE, resend.getVisibility());

        // the second code for this number asks for the picture check first
        resend.performClick();
        ShadowLooper.idleMainLooper();
        Dialog picture = ShadowDialog.getLatestDialog();
        assertTrue(picture instanceof PicVerifyDialog && picture.isShowing());
        assertEquals(View.VISIBLE, picture.findViewById(R.id.gvc_msgcode_image).getVisibility());
        ((EditText) picture.findViewById(R.id.gvc_msgcode_edit)).setText("WRONG");
        // A wrong picture entry gives the error toast, and the stored code stays the first one.
        WechatProfileTest.clickButton(picture, "确定");
        assertEquals("图片验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(firstCode, verify("codes").getString(NEW_PHONE_KEY));

        // the voice code, with the right picture entry
        checkPage.findViewById(R.id.get_msgcode_fail_text).performClick();
        ShadowLooper.idleMainLooper();
        // "好的" accepts the voice code notice, after which the picture check dialog is the latest
        // one.
        WechatProfileTest.clickButton(ShadowDialog.getLatestDialog(), "好的");
        picture = ShadowDialog.getLatestDialog();
        JSONObject images = verify("images");
        // The answer is the code of the first image the backend recorded; it is typed in lower
        // case and still accepted.
        String answer = images.getJSONObject(images.keySet().iterator().next()).getString("code");
        ((EditText) picture.findViewById(R.id.gvc_msgcode_edit)).setText(answer.toLowerCase());
        WechatProfileTest.clickButton(picture, "确定");
        assertEquals("语音验证码已发送，请留意来电", ShadowToast.getTextOfLatestToast());
        // Two sends for this number: the code on opening and the voice code; the refused picture
        // entry sent nothing.
        assertEquals(2, verify("sends").getIntValue(NEW_PHONE_KEY));
    }
}
