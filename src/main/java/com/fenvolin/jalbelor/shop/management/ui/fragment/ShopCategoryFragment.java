/*
 * Shows one level of a three-level shop category picker in a ListView. Level 1 fetches the
 * category list from the server. Levels 2 and 3 show a sublist from the arguments, plus an extra
 * entry for the parent category and a footer that opens a page for proposing a category. Taps are
 * reported to the host activity through OnCategorySelectedListener along with this fragment's
 * level, and a level-1 load that returns data is reported through OnLoadDataSuccessListener. The
 * root view is kept when the view is destroyed, so returning to the fragment reuses the built list
 * instead of rebuilding it.
 */
package com.fenvolin.jalbelor.shop.management.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenvolin.jalbelor.account.api.IUnitAccountService;
import com.fenvolin.jalbelor.base.ui.fragment.BaseFragment;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.ApiUrl;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.ShopCategory;
import com.fenvolin.jalbelor.shop.management.model.ShopCategoryList;
import com.fenvolin.jalbelor.shop.management.ui.adapter.ShopCategoryAdapter;
import com.qualator.framework.Framework;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopCategoryFragment extends BaseFragment {
    private OnCategorySelectedListener listener;
    /**
     * The "level" argument, 1 to 3, picks the data source; any other value leaves the list without
     * data.
     */
    private int level;
    /**
     * Id of the parent category for levels 2 and 3, used for the extra entry and sent to the
     * proposal page.
     */
    private String parentId;
    private View rootView;
    private ListView listView;
    private ShopCategoryAdapter adapter;
    /**
     * True when getCustomView handed back the cached rootView, and initListView then skips all
     * setup.
     */
    private boolean viewReused;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        level = getArguments().getInt("level");
    }

    @Override
    protected View getCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // Later calls return the cached view; onDestroyView has already taken it out of its old
        // container so it can be attached again.
        if (rootView != null) {
            viewReused = true;
            view = rootView;
        } else {
            viewReused = false;
            rootView = inflater.inflate(R.layout.sm_shop_category_fragment, container, false);
            view = rootView;
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListView();
    }

    @Override
    protected boolean isNeedLoadStatusView() {
        return true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement both interfaces, or these casts throw
        // ClassCastException on attach.
        listener = (OnCategorySelectedListener) activity;
        mLoadDataSuccessListener = (OnLoadDataSuccessListener) activity;
    }

    private void initListView() {
        if (!viewReused) {
            listView = (ListView) rootView.findViewById(R.id.list_view);
            listView.setDivider(null);
            adapter = new ShopCategoryAdapter(getActivity());
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (listener != null) {
                        ShopCategory shopCategory = (ShopCategory) adapter.getItem(position);
                        listener.onCategorySelected(shopCategory, position, id, level);
                    }
                }
            });
            View footer = LayoutInflater.from(getActivity()).inflate(R.layout.sm_item_shop_category_footer, null);
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("parentId", parentId);
                    ((IBoostbusService) Framework.service("boostbus_service"))
                            .openPage(getActivity(), "SMProposalShopCategoryPage", bundle);
                }
            });
            // Level 1 hides the list until the request succeeds and never gets the footer.
            if (level == 1) {
                listView.setVisibility(View.GONE);
                loadCategories();
            } else if (level == 2) {
                ArrayList<ShopCategory> list = (ArrayList<ShopCategory>) getArguments().getSerializable("second");
                // parentId must be set before appendParentCategory, which uses it as the id of the
                // added entry.
                parentId = getArguments().getString("parentId");
                String parentCategoryName = getArguments().getString("parentName");
                if (list != null) {
                    appendParentCategory(list, parentCategoryName);
                    adapter.appendData(list);
                    listView.addFooterView(footer);
                }
            } else if (level == 3) {
                ArrayList<ShopCategory> list = (ArrayList<ShopCategory>) getArguments().getSerializable("third");
                String parentCategoryName = getArguments().getString("parentName");
                // Same order as level 2: parentId is read before the parent entry is built from
                // it.
                parentId = getArguments().getString("parentId");
                if (list != null) {
                    appendParentCategory(list, parentCategoryName);
                    adapter.appendData(list);
                    listView.addFooterView(footer);
                }
            }
            // The adapter is set after addFooterView, the order older Android versions need for
            // footers to appear.
            listView.setAdapter(adapter);
        }
    }

    private void appendParentCategory(ArrayList<ShopCategory> list, String parentCategoryName) {
        // Adds the parent entry at the end unless the last entry already has parentId, so running
        // again on the same argument list does not add it twice. For example, [A, B] with parentId
        // P becomes [A, B, P], and a second call leaves it unchanged. An empty list stays empty.
        if (list.size() > 0 && !list.get(list.size() - 1).getId().equals(parentId)) {
            ShopCategory category = new ShopCategory();
            category.setId(parentId);
            category.setCategory_name("选择上级类目(" + parentCategoryName + ")");
            list.add(category);
        }
    }

    private void loadCategories() {
        // Each callback of the request dismisses this loading dialog.
        getDecorViewDelegate().showLoadingDialog();
        requestCategories();
    }

    public void requestCategories() {
        Map<String, String> paramMap = new HashMap<String, String>();
        String shopId = ((IUnitAccountService) Framework.service("unitAccount_service")).loadShopId();
        paramMap.put("shop_id", shopId);
        ApiExecManager.getInstance().asyncEncryptRequest(ApiUrl.createUrl("wd/shop/category/categories"), paramMap,
                new Callback.DefaultCommonCallback<ShopCategoryList>() {
                    @Override
                    public void onSuccess(ShopCategoryList returnData) {
                        getDecorViewDelegate().dismissLoadingDialog();
                        // The list is made visible even when the result is empty, but an empty or
                        // missing list returns before the listener is called or anything is
                        // appended.
                        listView.setVisibility(View.VISIBLE);
                        List<ShopCategory> list = returnData.shop_category_list;
                        if (list == null || list.isEmpty()) {
                            return;
                        }
                        if (mLoadDataSuccessListener != null) {
                            mLoadDataSuccessListener.onLoadDataSuccess(returnData);
                        }
                        adapter.appendData(list);
                    }

                    @Override
                    public void onFail(IRequestError iRequestError) {
                        getDecorViewDelegate().dismissLoadingDialog();
                        // On failure the list stays hidden and the error is shown through the
                        // decor delegate.
                        getDecorViewDelegate().showRequestError(true, false, iRequestError);
                    }
                }
        );
    }

    /**
     * Shows the loading dialog again and repeats the request.
     */
    public void onReload() {
        loadCategories();
    }

    /**
     * Implemented by the host activity; level tells it which of the three levels the tap came
     * from.
     */
    public interface OnCategorySelectedListener {
        void onCategorySelected(ShopCategory category, int position, long id, int level);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing rootView from its container lets getCustomView give it to a new container
        // later, since a view that still has a parent cannot be added to another.
        if (rootView != null) {
            ViewParent parent = rootView.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup vp = (ViewGroup) parent;
                vp.removeView(rootView);
            }
        }
    }
}
