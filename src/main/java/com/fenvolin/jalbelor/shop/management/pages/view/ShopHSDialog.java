/*
 * Bottom sheet that offers two horizontal lists of DialogItem entries, each with an optional
 * title, and reports a tap in either list through ShopItemListener. Titles and items come in
 * through setters and are read only once, in onViewCreated after ButterKnife binds the views, so
 * they must be set before the sheet's view is created. The listener is read at tap time, so it can
 * be set at any point. A list with no items hides its whole section.
 */
package com.fenvolin.jalbelor.shop.management.pages.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.pages.view.dialoghelper.DialogItem;
import com.fenvolin.jalbelor.shop.management.service.ServiceLocator;

import java.util.List;

public class ShopHSDialog extends BottomSheetDialogFragment {
    @BindView(R.id.hs_item1)
    View mItemLayout1;
    @BindView(R.id.hs_item2)
    View mItemLayout2;
    @BindView(R.id.hs_item1_recyclerview)
    RecyclerView mRecyclerViewItem1;
    @BindView(R.id.hs_item2_recyclerview)
    RecyclerView mRecyclerViewItem2;
    @BindView(R.id.hs_item1_tille)
    TextView mItem1Title;
    @BindView(R.id.hs_item2_tille)
    TextView mItem2Title;

    private ShopItemListener listener;
    private AbsAdapter<DialogItem> adapter1;
    private AbsAdapter<DialogItem> adapter2;
    /**
     * Lists supplied by the caller; they are appended to the adapters' data sets, and a null or
     * empty list hides that section.
     */
    private List<DialogItem> items1, items2;
    private String title1,title2;

    public ShopHSDialog() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sm_hs_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Binding must come before setupViews, because setupViews uses the bound fields.
        ButterKnife.bind(this, view);
        setupViews();
    }

    @OnClick(R.id.hs_cancel)
    void cancel() {
        // Dismissing with state loss allowed avoids an exception when the host has already saved
        // its state.
        dismissAllowingStateLoss();
    }

    private void setupViews() {
        // Both lists scroll horizontally, and each item is shown by a ShareItemViewHolder.
        mRecyclerViewItem1.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mRecyclerViewItem2.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        adapter1 = new AbsAdapter<>(getActivity(), ShareItemViewHolder.class);
        adapter2 = new AbsAdapter<>(getActivity(), ShareItemViewHolder.class);
        mRecyclerViewItem1.setAdapter(adapter1);
        mRecyclerViewItem2.setAdapter(adapter2);
        // Taps in the first list go to onFirstItemSelected and taps in the second to
        // onSecondItemSelected; both handlers return false.
        adapter1.setOnItemClickListener(new AbsAdapter.OnItemClickListener<DialogItem>() {
            @Override
            public boolean onItemClick(int position, DialogItem i) {
                return handleItemClick(position, i);
            }

            public boolean handleItemClick(int position, DialogItem item) {
                if (listener != null) {
                    listener.onFirstItemSelected(item);
                }
                return false;
            }
        });
        adapter2.setOnItemClickListener(new AbsAdapter.OnItemClickListener<DialogItem>() {
            @Override
            public boolean onItemClick(int position, DialogItem i) {
                return handleItemClick(position, i);
            }

            public boolean handleItemClick(int position, DialogItem item) {
                if (listener != null) {
                    listener.onSecondItemSelected(item);
                }
                return false;
            }
        });
        // An empty title keeps whatever text the layout already has.
        if (!TextUtils.isEmpty(title1)) {
            mItem1Title.setText(title1);
        }
        if (!TextUtils.isEmpty(title2)) {
            mItem2Title.setText(title2);
        }
        populateAdapters();
    }

    public void setListener(ShopItemListener listener) {
        this.listener = listener;

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A null manager is ignored and any exception from super.show is swallowed, so a failed
        // show leaves the sheet hidden without an error.
        if (manager == null) {
            return;
        }
        try {
            super.show(manager, tag);
        } catch (Exception e) {
        }
    }

    public void setItems1(List<DialogItem> items) {
        this.items1 = items;

    }

    public void setItems2(List<DialogItem> items) {
        this.items2 = items;

    }

    private void populateAdapters() {
        // The first section is only ever hidden here and otherwise keeps its layout visibility,
        // while the second is set visible explicitly when it has items.
        if (items1!=null&&items1.size()>0) {
            adapter1.getDataSet().addAll(items1);
            adapter1.notifyDataSetChanged();
        } else {
            mItemLayout1.setVisibility(View.GONE);
        }
        if (items2!=null&&items2.size()>0) {
            mItemLayout2.setVisibility(View.VISIBLE);
            adapter2.getDataSet().addAll(items2);
            adapter2.notifyDataSetChanged();
        } else {
            mItemLayout2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public void setTitle1(String title) {
        this.title1 = title;
    }
    public void setTitle2(String title) {
        this.title2 = title;
    }
    public static class ShareItemViewHolder extends ItemViewHolder<DialogItem> {

        private ImageView mIconIV;
        private TextView mNameTV;

        public ShareItemViewHolder(Context context, RecyclerView parent) {
            super(context, parent, R.layout.sm_hs_item_view);
        }

        @Override
        protected void onBindViewHolder(int position, DialogItem item) {
            // Icon source in order: a positive type is used as a drawable resource id, otherwise a
            // non-empty icon string is loaded through the image service, otherwise the image is
            // cleared so a recycled holder does not keep an old icon.
            if (item.type > 0) {
                mIconIV.setImageResource(item.type);
            } else if (!TextUtils.isEmpty(item.icon)) {
                if (getContext() != null) {
                    ServiceLocator.getImageService().with(getContext()).load(item.icon).into(mIconIV);
                }
            } else {
                mIconIV.setImageDrawable(null);
            }
            if (!TextUtils.isEmpty(item.title)) {
                mNameTV.setText(item.title);
            } else {
                // An empty title clears the text for the same reason.
                mNameTV.setText("");
            }
        }

        @Override
        protected void onViewCreated(View itemView) {
            // Views are looked up once per holder here and then reused by onBindViewHolder.
            mIconIV = itemView.findViewById(R.id.hs_item_icon);
            mNameTV = itemView.findViewById(R.id.hs_item_name);
        }
    }

    public interface ShopItemListener {
        void onFirstItemSelected(DialogItem item);
        void onSecondItemSelected(DialogItem item);
    }
}
