/*
 * Lets the user choose a shop main category through up to three levels of ShopCategoryFragment
 * pages shown in one container. onLoadDataSuccess receives the loaded category tree and indexes
 * each item's children by id into two maps. onCategorySelected uses these maps to either push the
 * next level onto the back stack or save the chosen id. A successful save broadcasts the
 * shop-info-changed action and finishes. Back presses pop the fragment stack, restoring the title,
 * and finish at the root.
 */
package com.fenvolin.jalbelor.shop.management.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.jalbelor.account.api.IUnitAccountService;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.ui.fragment.BaseFragment;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.ApiUrl;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.ShopCategory;
import com.fenvolin.jalbelor.shop.management.model.ShopCategoryList;
import com.fenvolin.jalbelor.shop.management.ui.fragment.ShopCategoryFragment;
import com.qualator.framework.Framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShopCategoryActivity extends BaseActivity implements BaseFragment.OnLoadDataSuccessListener,ShopCategoryFragment.OnCategorySelectedListener {

	private FragmentManager fragmentManager;
	/**
	 * Keyed by level-1 id; the value is that item's level-2 children, or null when it has none.
	 */
	private Map<String,ArrayList<ShopCategory>> secondLevelCategories = new HashMap<String,ArrayList<ShopCategory>>();
    /**
     * Keyed by level-2 id; the value is its level-3 children, or null when it has none.
     */
    private Map<String,ArrayList<ShopCategory>> thirdLevelCategories = new HashMap<String,ArrayList<ShopCategory>>();
    /**
     * Name of the chosen level-1 item, restored as the title when going back from level 3 to level
     * 2.
     */
    private String selectedCategoryName;

	protected String getCustomerTitle() {
		return "主营类目";
	}
	
	protected boolean isNeedLoadStatusView() {
		return true;
	}
	
	protected boolean isNeedTitleBar() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentManager = getSupportFragmentManager();
		setContentView(R.layout.sm_shop_category_activity);
		// Only on a fresh start; after recreation the fragment manager restores the existing
		// fragment, and adding another would stack two roots.
		if(savedInstanceState == null){
			addRootFragment();
		}
	}

	@Override
	protected void onBackClick() {
		navigateBack();
	}

	private void addRootFragment(){
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		ShopCategoryFragment fragment = new ShopCategoryFragment();
		Bundle args = new Bundle();
		args.putInt("level", 1);
		fragment.setArguments(args);
		transaction.add(R.id.realtabcontent,fragment);
		// The root is added without addToBackStack, so the back stack counts only the level-2 and
		// level-3 pages.
		transaction.commitAllowingStateLoss();
	}
	
	/**
	 * The count is read before popping. Two entries mean level 3 is shown, so it pops to level 2
	 * and restores the level-1 name as the title. One entry means level 2, so it pops to the root
	 * and restores the default title. Zero means the root, so the activity finishes.
	 */
	private void navigateBack(){
		int backStackEntryCount = fragmentManager.getBackStackEntryCount();
		if(backStackEntryCount == 2){
			fragmentManager.popBackStack();
			if(!TextUtils.isEmpty(selectedCategoryName)){
				setCustomTitle(selectedCategoryName);
			}
		}else if(backStackEntryCount == 1){
			fragmentManager.popBackStack();
			setCustomTitle(getString(R.string.sm_myshop_shop_category));
		}else{
			finish();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
        // The back key is always consumed, so hardware back and the title bar back button both go
        // through navigateBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	navigateBack();
        	result = true;
        } else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onCategorySelected(ShopCategory category,int position,
			long id,int currentLevel) {
		if(currentLevel == 1){
            // A missing key is treated like an item without children, so the category is saved
            // directly.
            ArrayList<ShopCategory> second = secondLevelCategories.get(category.getId());
            if(second != null && !second.isEmpty()){
            	selectedCategoryName = category.getCategory_name();
            	setCustomTitle(selectedCategoryName);
            	FragmentTransaction transaction = fragmentManager.beginTransaction();
        		ShopCategoryFragment fragment = new ShopCategoryFragment();
        		Bundle args = new Bundle();
        		args.putInt("level", 2);
        		args.putString("parentId", category.getId());
        		args.putString("parentName", category.getCategory_name());
        		// The children list travels in the fragment arguments; the fragment does not
        		// receive the whole tree.
        		args.putSerializable("second", (ArrayList<ShopCategory>)second);
        		fragment.setArguments(args);
        		transaction.setCustomAnimations(R.anim.sm_slide_in_from_right, R.anim.sm_slide_out_to_left,
        		        R.anim.sm_slide_in_from_left, R.anim.sm_slide_out_to_right);
        		transaction.replace(R.id.realtabcontent,fragment);
        		// Added to the back stack so navigateBack can count the depth and pop this page.
        		transaction.addToBackStack(null);
        		transaction.commitAllowingStateLoss();
            }else{
            	//没有2级类目，该一级类目添加到主营范围内
				getDecorViewDelegate().showLoadingDialog();
				saveCategory(category.getId());
            }
        }else if(currentLevel == 2){
            ArrayList<ShopCategory> third = thirdLevelCategories.get(category.getId());
            if(third != null && !third.isEmpty()){
            	// The level-2 name is set as the title but not stored; going back from level 3
            	// restores the level-1 name instead.
            	setCustomTitle(category.getCategory_name());
            	FragmentTransaction transaction = fragmentManager.beginTransaction();
        		ShopCategoryFragment fragment = new ShopCategoryFragment();
        		Bundle args = new Bundle();
        		args.putInt("level", 3);
        		args.putString("parentId", category.getId());
        		args.putString("parentName", category.getCategory_name());
        		args.putSerializable("third", (ArrayList<ShopCategory>)third);
        		fragment.setArguments(args);
        		transaction.setCustomAnimations(R.anim.sm_slide_in_from_right, R.anim.sm_slide_out_to_left,
        		        R.anim.sm_slide_in_from_left, R.anim.sm_slide_out_to_right);
        		transaction.replace(R.id.realtabcontent,fragment);
        		transaction.addToBackStack(null);
        		transaction.commitAllowingStateLoss();
            }else{
            	//没有3级类目，该二级类目添加到主营范围内
				getDecorViewDelegate().showLoadingDialog();
				saveCategory(category.getId());
            }
        }else if(currentLevel == 3){
        	getDecorViewDelegate().showLoadingDialog();
            saveCategory(category.getId());
        }
	}

	/**
	 * 保存选择的类目
	 * @param categoryId
	 */
	public void saveCategory(String categoryId) {
		// Sends the chosen id with source "1" and the shop id taken from the account service.
		Map<String, String> params = new HashMap<String, String>();
		params.put("category_id",categoryId);
		params.put("source","1");
		IUnitAccountService accountService =  (IUnitAccountService) Framework.service("unitAccount_service");
		params.put("shop_id",accountService.loadShopId());
		ApiExecManager manager = ApiExecManager.getInstance();
		manager.asyncEncryptRequest(ApiUrl.createUrl("wd/shop/category/setCategory"), params, new Callback.DefaultCommonCallback<JSONObject>(){
			@Override
			public void onSuccess(JSONObject object) {
				getDecorViewDelegate().dismissLoadingDialog();
				SendStatisticsLog.sendUserLog(R.string.flurry_021622, null,null, new String[0]);
				// The action ShopCateInfoActivity listens for; it sets its flag and reloads on its
				// next resume.
				Intent intent = new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged");
				WDLocalBroadcastUitl.sendBroadcast(ShopCategoryActivity.this, intent);
				finish();
			}
			@Override
			public void onFail(IRequestError error) {
				getDecorViewDelegate().dismissLoadingDialog();
				// Uses the server's message only for API errors, and falls back to the generic
				// network failure string when that message is empty.
				String errorMsg = null;
				if(error.isApiError()){
					errorMsg = error.getErrorMsg();
				}
				if(TextUtils.isEmpty(errorMsg)){
					errorMsg = getString(R.string.sm_myshop_error_net_fail);
				}
				if(!TextUtils.isEmpty(errorMsg)){
					WDToastUtils.show(ShopCategoryActivity.this, errorMsg);
				}
			}
		});
	}

	@Override
	public void onLoadDataSuccess(Object obj) {
		// Assumes obj is a ShopCategoryList. Each call overwrites map entries by id; only the
		// first two levels are indexed, so level-3 items are always leaves.
		ShopCategoryList shopCategoryList = (ShopCategoryList) obj;
		List<ShopCategory> categories = shopCategoryList.shop_category_list;
		for(int i=0;i<categories.size();i++){
			ShopCategory category = categories.get(i);
			//第一级类目
			ArrayList<ShopCategory> second = category.getSub_category();
			if(second != null && !second.isEmpty()){
				secondLevelCategories.put(category.getId(), second);
				for(int j=0;j<second.size();j++){
					ShopCategory secondC = second.get(j);
					//第二级类目
					ArrayList<ShopCategory> third = secondC.getSub_category();
					if(third != null && !third.isEmpty()){
						thirdLevelCategories.put(secondC.getId(), third);
					}else{
						//第二级没有子类目了
						thirdLevelCategories.put(secondC.getId(), null);
					}
				}
			}else{
				//第一级没有子类目了
				secondLevelCategories.put(category.getId(), null);
			}
		}
	}
}
