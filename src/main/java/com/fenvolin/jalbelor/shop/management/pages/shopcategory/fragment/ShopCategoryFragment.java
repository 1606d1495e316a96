/*
 * Shows one column of shop categories in a RecyclerView and picks its data by the integer "level"
 * argument. Level 1 fetches the category list from the server. Levels 2 and 3 read a prebuilt list
 * from the arguments, then append a parent item and a footer. onAttach casts the host activity to
 * OnCategoryClickListener and OnLoadDataSuccessListener, so the host hears about item taps and
 * about a non-empty server load. The inflated view is cached across view destruction, and
 * initContent skips setup whenever that cached view is handed out again.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopcategory.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder;
import com.fenvolin.jalbelor.base.ui.fragment.BaseFragment;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.ShopCategory;
import com.fenvolin.jalbelor.shop.management.model.ShopCategoryList;
import com.fenvolin.jalbelor.shop.management.pages.shopcategory.holder.ShopCategoryItemHolder;
import com.fenvolin.jalbelor.shop.management.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class ShopCategoryFragment extends BaseFragment {

    /**
     * Callback to the host activity for a tapped row; level tells the host which column the tap
     * came from.
     */
    public interface OnCategoryClickListener {
        void onItemClickListener(ShopCategory shopCategory,int position,int level);
    }

    private OnCategoryClickListener categoryClickListener;
    /**
     * Read from the arguments in onCreate; 1, 2 or 3 selects the data source in initContent, and
     * any other value leaves the list empty.
     */
    private int level;
    /**
     * Set only for levels 2 and 3, where it becomes the id of the added parent item and the value
     * the footer passes on.
     */
    private String parentId;
    private AbsAdapter<ShopCategory> categoryAdapter;
    /**
     * Kept for the fragment's lifetime, so a recreated view hierarchy reuses the same inflated
     * layout, adapter and rows.
     */
    private View cachedView;
    /**
     * True when getCustomView returned the cached view, which tells initContent not to set up the
     * adapter again.
     */
    private boolean viewReused;

    @BindView(R.id.list_view)
    RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // getArguments must be non-null: the fragment expects to be created with a Bundle that
        // holds at least "level".
        level = arguments.getInt("level");
    }

    @Override
    protected View getCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the cached view works only because onDestroyView detached it from its old
        // parent; a view that is still attached would throw when added to the new container.
        if(cachedView != null) {
            viewReused = true;
            return cachedView;
        } else {
            viewReused = false;
            cachedView = inflater.inflate(R.layout.sm_shop_category_fragment, container, false);
            return cachedView;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding runs on every view creation, including reuse, so recyclerView is set before
        // initContent reads it.
        ButterKnife.bind(this, view);
        initContent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement both interfaces, or these casts throw
        // ClassCastException at attach time.
        categoryClickListener = (OnCategoryClickListener) activity;
        this.mLoadDataSuccessListener = (OnLoadDataSuccessListener) activity;
    }

    private void initContent() {
        // A reused view already has its adapter, data and footer, so running the setup again would
        // add the footer and rows a second time.
        if(viewReused) {
            return;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        categoryAdapter = new AbsAdapter<ShopCategory>(getActivity(), ShopCategoryItemHolder.class);
        recyclerView.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new AbsAdapter.OnItemClickListener<ShopCategory>() {
            @Override
            public boolean onItemClick(int position, ShopCategory shopCategory) {
                // Forwards this fragment's level with the tap, so one listener in the activity can
                // serve every column.
                categoryClickListener.onItemClickListener(shopCategory, position, level);
                return false;
            }
        });
        // The footer opens a separate page with the current parentId; it is attached only for
        // levels 2 and 3.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.sm_item_shop_category_footer, null);
        AttachmentViewHolder footerHolder = new AttachmentViewHolder(getContext(), view) {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("parentId", parentId);
                ServiceLocator.getBoostbusService().openPage(getActivity(), "SMProposalShopCategoryPage",
                        bundle);
            }
        };
        if(level == 1) {
            // The level 1 list stays hidden until the request succeeds, when onSuccess makes it
            // visible.
            recyclerView.setVisibility(View.GONE);
            reloadCategories();
        } else if(level == 2){
            ArrayList<ShopCategory> data;
            data = (ArrayList<ShopCategory>) getArguments().getSerializable("second");
            // parentId must be set before addParentCategoryItem runs, because that method compares
            // against it and copies it into the new item.
            parentId = getArguments().getString("parentId");
            String parentName = getArguments().getString("parentName");
            if(data != null) {
                addParentCategoryItem(data, parentName);
                categoryAdapter.getDataSet().addAll(data);
                categoryAdapter.getAttachment().addFooter(footerHolder);
                categoryAdapter.notifyDataSetChanged();
            }
        } else if(level == 3){
            ArrayList<ShopCategory> data;
            data = (ArrayList<ShopCategory>) getArguments().getSerializable("third");
            String parentName = getArguments().getString("parentName");
            // Same steps as level 2, with the list read from the "third" key; parentId is again
            // assigned before addParentCategoryItem uses it.
            parentId = getArguments().getString("parentId");
            if(data != null) {
                addParentCategoryItem(data, parentName);
                categoryAdapter.getDataSet().addAll(data);
                categoryAdapter.getAttachment().addFooter(footerHolder);
                categoryAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Appends to the argument list itself an item whose id is parentId and whose name includes
     * parentName. An empty list gets nothing. If the last item already has parentId as its id, the
     * method returns, so running it twice over one list adds only one such item: [A, B] becomes
     * [A, B, parent] and stays that way.
     */
    private void addParentCategoryItem(ArrayList<ShopCategory> data, String parentName) {
        if(data.size() > 0) {
            if(data.get(data.size() - 1).getId().equals(parentId)) return;
        } else {
            return;
        }
        ShopCategory parentCategoryItem = new ShopCategory();
        parentCategoryItem.setId(parentId);
        parentCategoryItem.setCategory_name("选择上级类目(" + parentName + ")");
        data.add(parentCategoryItem);
    }


    private void reloadCategories(){
        // Shows the loading dialog before the request; both outcomes of requestCategories dismiss
        // it.
        getDecorViewDelegate().showLoadingDialog();
        requestCategories();
    }

    public void requestCategories(){
        ApiExecManager.getInstance().asyncThorRequest("wdshop",
                "shop.category.categories",
                "1.0",
                new Callback.DefaultCommonCallback<ShopCategoryList>(){
                    @Override
                    public void onSuccess(ShopCategoryList shopCategoryList) {
                        getDecorViewDelegate().dismissLoadingDialog();
                        recyclerView.setVisibility(View.VISIBLE);
                        // New rows are appended to the adapter's current data. A null or empty
                        // list leaves the list visible but empty, and the host is not notified.
                        List<ShopCategory> data = shopCategoryList.shop_category_list;
                        if(data != null && !data.isEmpty()){
                            if(mLoadDataSuccessListener != null) mLoadDataSuccessListener.onLoadDataSuccess(shopCategoryList);
                            categoryAdapter.getDataSet().addAll(data);
                            categoryAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(IRequestError iRequestError) {
                        getDecorViewDelegate().dismissLoadingDialog();
                        // Shows the request-error state; for level 1 the list stays hidden.
                        getDecorViewDelegate().showRequestError(true,false,iRequestError);
                    }
                }
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the cached view here lets getCustomView hand it to the next container.
        if(cachedView != null) {
            ViewParent parent = cachedView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(cachedView);
            }
        }
    }

    @Override
    public void onReload() {
        // Runs the whole load sequence again, loading dialog included.
        reloadCategories();
    }

    @Override
    protected boolean isNeedLoadStatusView() {
        return true;
    }
}
