/*
 * Shows a full-width dialog pinned to the bottom of the screen, with up to two titled horizontal
 * rows of share items and a cancel button. Callers set the titles, item lists and a
 * ShareSelectListener on the instance before showing it, because onViewCreated reads those fields
 * once, in bindViews and refreshData. A tap in either row goes to the matching listener method.
 * The second row's container is hidden when it has no items.
 */
package com.fenvolin.jalbelor.shop.management.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvolin.jalbelor.image.api.IImageService;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.ui.model.ShareItem;
import com.fenvolin.jalbelor.ui.recycler.AbsAdapter;
import com.fenvolin.jalbelor.ui.recycler.holders.ItemViewHolder;
import com.qualator.framework.Framework;

import java.util.List;

/**
 * 自定义底部双横排弹层
 */
public class ShopHSDialog extends DialogFragment {

    /**
     * Wraps the whole second row (title and list); refreshData toggles its visibility.
     */
    private View secondContainer;

    private RecyclerView firstRecycler;
    private RecyclerView secondRecycler;

    private TextView firstTitle;
    private TextView secondTitle;

    /**
     * Optional titles. Null or empty values keep whatever text the layout defines.
     */
    private String firstTitleText;
    private String secondTitleText;

    /**
     * May be null, in which case item taps are ignored.
     */
    private ShareSelectListener listener;

    private AbsAdapter<ShareItem> firstAdapter;
    private AbsAdapter<ShareItem> secondAdapter;

    /**
     * Kept as references until the view exists; refreshData copies their contents into the
     * adapters.
     */
    private List<ShareItem> firstItems;
    private List<ShareItem> secondItems;

    @Override
    public void onStart() {
        super.onStart();
        // Applied in onStart rather than onCreate because the dialog window must exist first.
        // Bottom gravity and MATCH_PARENT width make it span the screen edge to edge.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE drops the dialog's own title bar; the layout supplies the row titles
        // instead.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ShopShareDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sm_hs_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        bindViews(view);
    }

    /**
     * Looks up the views, wires both rows to separate adapters and click handlers, then applies
     * the stored titles and items. Setters called after this point do not update what is on
     * screen.
     */
    private void bindViews(View view) {
        secondContainer = view.findViewById(R.id.hs_item2);
        firstRecycler = (RecyclerView) view.findViewById(R.id.hs_item1_recyclerview);
        secondRecycler = (RecyclerView) view.findViewById(R.id.hs_item2_recyclerview);

        firstTitle = (TextView) view.findViewById(R.id.hs_item1_tille);
        secondTitle = (TextView) view.findViewById(R.id.hs_item2_tille);

        // dismissAllowingStateLoss lets the cancel tap close the dialog even after the host's
        // state has been saved, where a plain dismiss would throw.
        view.findViewById(R.id.hs_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        // Both rows scroll horizontally in normal (non-reversed) order.
        firstRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        secondRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        firstAdapter = new AbsAdapter<>(getActivity(), ShareItemViewHolder.class);
        secondAdapter = new AbsAdapter<>(getActivity(), ShareItemViewHolder.class);

        firstRecycler.setAdapter(firstAdapter);
        secondRecycler.setAdapter(secondAdapter);

        // Taps in the first row go to onFirstItemSelected and taps in the second row to
        // onSecondItemSelected, so the caller can tell which row the item came from.
        firstAdapter.setOnItemClickListener(new AbsAdapter.OnItemClickListener<ShareItem>() {
            @Override
            public boolean onItemClick(int position, ShareItem shareItem) {
                if (listener != null) {
                    listener.onFirstItemSelected(shareItem);
                }
                return false;
            }
        });

        secondAdapter.setOnItemClickListener(new AbsAdapter.OnItemClickListener<ShareItem>() {
            @Override
            public boolean onItemClick(int position, ShareItem shareItem) {
                if (listener != null) {
                    listener.onSecondItemSelected(shareItem);
                }
                return false;
            }
        });

        // TextUtils.isEmpty treats null and "" alike, so an unset title leaves the layout default.
        if(!TextUtils.isEmpty(firstTitleText)){
            firstTitle.setText(firstTitleText);
        }
        if(!TextUtils.isEmpty(secondTitleText)){
            secondTitle.setText(secondTitleText);
        }
        refreshData();
    }

    public void setSelectListener(ShareSelectListener listener) {
        this.listener = listener;
    }

    /**
     * A null manager, or any exception thrown by super.show, leaves the dialog unshown without the
     * caller being told.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        if (manager != null) {
            try {
                super.show(manager, tag);
            } catch (Exception e) {
            }
        }
    }

    public void setFirstItems(List<ShareItem> firstItems) {
        this.firstItems = firstItems;
    }

    public void setSecondItems(List<ShareItem> secondItems) {
        this.secondItems = secondItems;
    }

    /**
     * Appends the lists to each adapter's data set. A null or empty first list leaves that row
     * with no items, but its title stays visible.
     */
    private void refreshData() {
        if (firstItems != null && firstItems.size() > 0) {
            firstAdapter.getDataSet().addAll(firstItems);
            firstAdapter.notifyDataSetChanged();
        }
        // For example, a second list of three items shows the container with three entries. A null
        // list or a size of zero sets it to GONE, so the row takes no space.
        if (secondItems != null && secondItems.size() > 0) {
            secondContainer.setVisibility(View.VISIBLE);
            secondAdapter.getDataSet().addAll(secondItems);
            secondAdapter.notifyDataSetChanged();
        } else {
            secondContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setFirstTitleText(String firstTitleText) {
        this.firstTitleText = firstTitleText;
    }

    public void setSecondTitleText(String secondTitleText) {
        this.secondTitleText = secondTitleText;
    }

    /**
     * Receives the ShareItem that was tapped, split by row.
     */
    public interface ShareSelectListener {
        void onFirstItemSelected(ShareItem shareItem);

        void onSecondItemSelected(ShareItem shareItem);
    }

    /**
     * Binds one ShareItem to an icon and a name. The adapters receive this class rather than
     * instances.
     */
    public static class ShareItemViewHolder extends ItemViewHolder<ShareItem> {

        private ImageView mIconIV;
        private TextView mNameTV;

        public ShareItemViewHolder(Context context, @Nullable RecyclerView recyclerView) {
            super(context, recyclerView, R.layout.sm_hs_item_view);
        }

        @Override
        protected void onBindViewHolder(int position, ShareItem bean) {
            // Icon source in priority order: a positive local resource id first, then a URL loaded
            // through the "image_service" framework service when a context exists, otherwise no
            // image.
            if (bean.iconRes > 0) {
                mIconIV.setImageResource(bean.iconRes);
            } else if (!TextUtils.isEmpty(bean.iconUrl) && getContext() != null) {
                ((IImageService) Framework.service("image_service"))
                        .with(getContext())
                        .load(bean.iconUrl)
                        .into(mIconIV);
            } else {
                // Clearing the image keeps a recycled view from showing the previous item's icon.
                mIconIV.setImageDrawable(null);
            }
            if (!TextUtils.isEmpty(bean.name)) {
                mNameTV.setText(bean.name);
            } else {
                // Set explicitly for the same reason, so a reused view never shows a stale name.
                mNameTV.setText("");
            }
        }

        @Override
        protected void onViewCreated(View rootView) {
            // Runs before onBindViewHolder uses these fields.
            mIconIV = (ImageView) rootView.findViewById(R.id.hs_item_icon);
            mNameTV = (TextView) rootView.findViewById(R.id.hs_item_name);
        }
    }

}
