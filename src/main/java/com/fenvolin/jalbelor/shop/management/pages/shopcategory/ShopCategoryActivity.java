/*
 * Lets the user pick a shop category from a tree up to three levels deep, showing one
 * ShopCategoryFragment per level in the same container. The first-level fragment hands its loaded
 * list to onLoadDataSuccess, which fills two maps from category id to child list.
 * onItemClickListener reads those maps to decide whether to push a deeper fragment or submit the
 * chosen id through setCategory. On success, setCategory broadcasts a shop-info-changed intent and
 * finishes. Back presses walk the fragment back stack one level at a time, restoring the title,
 * and close the activity only from the first level.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopcategory;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.ui.fragment.BaseFragment;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.ShopCategory;
import com.fenvolin.jalbelor.shop.management.model.ShopCategoryList;
import com.fenvolin.jalbelor.shop.management.pages.shopcategory.fragment.ShopCategoryFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopCategoryActivity extends BaseActivity implements BaseFragment.OnLoadDataSuccessListener, ShopCategoryFragment.OnCategoryClickListener {

    /**
     * These values go into each fragment's "level" argument and come back as the level parameter
     * of onItemClickListener.
     */
    public final static int LEVEL_FIRST = 1;
    public final static int LEVEL_SECOND = 2;
    public final static int LEVEL_THIRD = 3;

    private FragmentManager fragmentManager;
    /**
     * Name of the first-level item last opened; it is shown again as the title when going back
     * from the third level to the second.
     */
    private String secondTitle;
    /**
     * Keyed by first-level id. A null value means the category has no children, and a missing key
     * reads as null too, so either case makes a click submit that category directly.
     */
    private Map<String, ArrayList<ShopCategory>> mFirstCates = new HashMap<>();
    /**
     * Keyed by second-level id, holding third-level lists under the same null-means-leaf rule.
     */
    private Map<String, ArrayList<ShopCategory>> mSecondCates = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        setContentView(R.layout.sm_shop_category_activity);
        // On recreation the FragmentManager restores its own fragments, so adding the root again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            initFragment();
        }
    }

    @Override
    protected void onBackClick() {
        onBack();
    }

    @Override
    protected boolean isNeedLoadStatusView() {
        return true;
    }

    private void initFragment() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        ShopCategoryFragment fragment = new ShopCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("level", LEVEL_FIRST);
        fragment.setArguments(bundle);
        // The root is added without addToBackStack, so the back-stack count is 0 at the first
        // level, 1 at the second and 2 at the third; onBack relies on this.
        fragmentTransaction.add(R.id.realtabcontent, fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected boolean isNeedTitleBar() {
        return true;
    }

    @Override
    protected String getCustomerTitle() {
        return "主营类目";
    }

    private void onBack() {
        int count = fragmentManager.getBackStackEntryCount();
        // A count of 2 means the third level is showing; popping it returns to the second level,
        // whose title is secondTitle. A count of 1 returns to the root.
        if (count == 2) {
            fragmentManager.popBackStack();
            if (!TextUtils.isEmpty(secondTitle)) {
                setCustomTitle(secondTitle);
            }
        } else if (count == 1) {
            fragmentManager.popBackStack();
            setCustomTitle(getString(R.string.sm_myshop_shop_category));
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Routes the hardware back key through the same level-by-level path, and returning true
        // consumes it so the activity does not close early.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClickListener(ShopCategory item, int index, int level) {
        if (level == LEVEL_FIRST) {
            // For example, a first-level item with id "10" and two subcategories opens a
            // second-level fragment listing them, while one with no subcategories calls
            // setCategory("10") at once.
            ArrayList<ShopCategory> seconds = mFirstCates.get(item.getId());
            if (seconds == null || seconds.isEmpty()) {
                // The loading dialog shown here is dismissed in both callbacks of setCategory.
                getDecorViewDelegate().showLoadingDialog();
                setCategory(item.getId());
            } else {
                secondTitle = item.getCategory_name();
                setCustomTitle(secondTitle);
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                ShopCategoryFragment fragment = new ShopCategoryFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("level", LEVEL_SECOND);
                bundle.putString("parentId", item.getId());
                bundle.putString("parentName", item.getCategory_name());
                bundle.putSerializable("second", seconds);
                fragment.setArguments(bundle);
                fragmentTransaction.setCustomAnimations(R.anim.sm_slide_in_from_right, R.anim.sm_slide_out_to_left, R.anim.sm_slide_in_from_left, R.anim.sm_slide_out_to_right);
                fragmentTransaction.replace(R.id.realtabcontent, fragment);
                // Each deeper level goes on the back stack so that onBack's count matches the
                // depth shown.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commitAllowingStateLoss();
            }
        } else if (level == LEVEL_SECOND) {
            ArrayList<ShopCategory> thirds = mSecondCates.get(item.getId());
            if (thirds == null || thirds.isEmpty()) {
                getDecorViewDelegate().showLoadingDialog();
                setCategory(item.getId());
            } else {
                setCustomTitle(item.getCategory_name());
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                ShopCategoryFragment fragment = new ShopCategoryFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("level", LEVEL_THIRD);
                bundle.putString("parentId", item.getId());
                bundle.putString("parentName", item.getCategory_name());
                bundle.putSerializable("third", thirds);
                fragment.setArguments(bundle);
                fragmentTransaction.setCustomAnimations(R.anim.sm_slide_in_from_right, R.anim.sm_slide_out_to_left, R.anim.sm_slide_in_from_left, R.anim.sm_slide_out_to_right);
                fragmentTransaction.replace(R.id.realtabcontent, fragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commitAllowingStateLoss();
            }
        } else if (level == LEVEL_THIRD) {
            // Third-level items have no children map, so every click at this level submits the
            // category.
            getDecorViewDelegate().showLoadingDialog();
            setCategory(item.getId());
        }
    }

    /**
     * Sends the chosen id with a fixed source of "1" as an async request; results arrive in the
     * callbacks below.
     */
    public void setCategory(String category_id) {
        Map<String, String> requestData = new HashMap<>();
        requestData.put("category_id", category_id);
        requestData.put("source", "1");
        ApiExecManager.getInstance().asyncThorRequest("wdshop", "shop.category.setCategory", "1.0", requestData, new Callback.DefaultCommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                getDecorViewDelegate().dismissLoadingDialog();
                SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_021622, null, null, new String[0]);
                Intent intent = new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged");
                WDLocalBroadcastUitl.sendBroadcast(ShopCategoryActivity.this, intent);
                // Closes the whole picker, whatever level is showing, once the category is saved.
                finish();
            }

            @Override
            public void onFail(IRequestError error) {
                getDecorViewDelegate().dismissLoadingDialog();
                // Only API errors supply their own message; any other failure, or an empty API
                // message, falls back to the generic network-failure string.
                String errormsg = error.isApiError() ? error.getErrorMsg() : null;
                if (TextUtils.isEmpty(errormsg)) {
                    errormsg = getString(R.string.sm_myshop_error_net_fail);
                }
                // Guards against the fallback string also being empty, so no blank toast is shown.
                if (!TextUtils.isEmpty(errormsg)) {
                    WDToastUtils.show(ShopCategoryActivity.this, errormsg);
                }
            }
        });
    }

    @Override
    public void onLoadDataSuccess(Object o) {
        // The cast expects the fragment to deliver a ShopCategoryList whose items nest
        // subcategories two levels deep. Calling this again overwrites entries with the same id.
        ShopCategoryList data = (ShopCategoryList) o;
        List<ShopCategory> catelist = data.shop_category_list;
        for (int i = 0; i < catelist.size(); i++) {
            ShopCategory item = catelist.get(i);
            ArrayList<ShopCategory> seconds = item.getSub_category();
            if (seconds == null || seconds.isEmpty()) {
                // With no children there is nothing to index at the next level, so the inner loop
                // is skipped.
                mFirstCates.put(item.getId(), null);
                continue;
            } else {
                mFirstCates.put(item.getId(), seconds);
            }
            for (int j = 0; j < seconds.size(); j++) {
                ShopCategory item2 = seconds.get(j);
                ArrayList<ShopCategory> thirds = item2.getSub_category();
                if (thirds == null || thirds.isEmpty()) {
                    mSecondCates.put(item2.getId(), null);
                } else {
                    mSecondCates.put(item2.getId(), thirds);
                }
            }
        }
    }
}
