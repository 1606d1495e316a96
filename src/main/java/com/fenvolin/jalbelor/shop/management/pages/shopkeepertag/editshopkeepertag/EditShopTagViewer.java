/*
 * Renders and edits a shop's tag list as an MVP view fragment. onViewCreated asks the presenter to
 * load tags, and the presenter answers through showEditTags and showRecommendTags, which build
 * flow-layout adapters. Tag clicks, the trailing add button and the custom-tag dialog all route
 * back to the presenter, which pushes changes back through refreshEditTags, refreshRecommendTags,
 * setDoneEnabled, confirmRemoveTag and onSaveSuccess. Tag views take their look from each
 * ShopTagViewInfo's state, so the presenter changes state and then asks for a refresh. Back
 * presses are intercepted while the presenter reports unsaved edits.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopkeepertag.editshopkeepertag;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.adapter.recycler.tagadapter.TagAdapter;
import com.fenvolin.lib.design.widget.dialog.EditTextAlertDialog;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.lib.design.widget.flowlayout.FlowLayout;
import com.fenvolin.lib.design.widget.flowlayout.TagFlowLayout;
import com.fenvolin.jalbelor.base.mvp.ViewerFragment;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.ShopTagViewInfo;
import com.qualator.framework.Framework;

import java.util.ArrayList;
import java.util.List;

public class EditShopTagViewer extends ViewerFragment<EditShopTagContract.EditShopTagPresenter> implements EditShopTagContract.EditShopTagView {
    @BindView(R.id.edit_tagslayout) TagFlowLayout mEditTagslayout;
    @BindView(R.id.recom_taglayout) LinearLayout mRecomTaglayout;

    /**
     * One adapter per recommended row, appended by showRecommendTags and never cleared, so
     * refreshRecommendTags reaches every row built so far.
     */
    private List<RecommendTagAdapter> recommendAdapters;
    /**
     * Adapter of the chosen-tags layout; null until showEditTags runs, which is why
     * refreshEditTags checks it.
     */
    private TagAdapter<ShopTagViewInfo> adapter;
    /**
     * Assigned in onViewCreated before loadTags is called, so adapters built in response to the
     * load can inflate their tag views.
     */
    private LayoutInflater inflater;
    /**
     * Set once the user confirms leaving, so a later back press goes straight to the base class
     * instead of prompting again.
     */
    private boolean exiting = false;
    /**
     * Null until onCreateOptionsMenu runs; setDoneEnabled checks for that before touching it.
     */
    private MenuItem doneMenuItem;
    /** What setDoneEnabled last said: the menu may be (re)created after the tags have loaded. */
    private boolean doneEnabled = false;

    public EditShopTagViewer() {
        recommendAdapters = new ArrayList<>();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inflater = LayoutInflater.from(getActivity());
        setTitle("编辑标签");
        // The same type "0" is used here and in onReload.
        getPresenter().loadTags("0");
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.sm_edit_tag_layout, container, false);
        // Fills mEditTagslayout and mRecomTaglayout through EditShopTagViewer_ViewBinding before
        // any adapter uses them.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        doneMenuItem = menu.add("完成");
        doneMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        doneMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Saving is left entirely to the presenter; the screen closes only when it later
                // calls onSaveSuccess.
                getPresenter().saveTags();
                // Returning false leaves the click unconsumed, so normal menu handling still runs
                // after the save request.
                return false;
            }
        });
        doneMenuItem.setEnabled(doneEnabled);
    }

    @Override
    public void showEditTags(List<ShopTagViewInfo> viewInfos) {
        // Each call builds a fresh adapter over the presenter's list, replacing any earlier one.
        adapter = new TagAdapter<ShopTagViewInfo>(viewInfos) {

            @Override
            public View onCreateTagView(FlowLayout flowLayout, int index, ShopTagViewInfo data) {
                return createTagView(flowLayout, index, data);
            }

            public View createTagView(FlowLayout flowLayout, int index, ShopTagViewInfo data) {
                View view = inflater.inflate(R.layout.sm_item_tag, mEditTagslayout, false);
                TextView mItemTag = (TextView)view.findViewById(R.id.tag_text);
                ImageView mDelete = (ImageView)view.findViewById(R.id.delete);

                // The look comes from the presenter's tag at this index while the label comes from
                // data, so both lists must line up index for index.
                ShopTagViewInfo viewInfo = getPresenter().getTagAt(index);

                // state 0: selected tag without delete icon, state 1: tag marked for deletion
                if (viewInfo.getState() == 0) {
                    view.setBackgroundResource(R.drawable.sm_tag_bg_pitch);
                    mItemTag.setTextColor(Color.parseColor("#c60a1e"));
                    mDelete.setVisibility(View.GONE);
                } else if (viewInfo.getState() == 1) {
                    view.setBackgroundResource(R.drawable.sm_tag_bg_del);
                    mDelete.setVisibility(View.VISIBLE);
                    mItemTag.setTextColor(Color.parseColor("#ffffff"));
                }

                mItemTag.setText(data.getTag().getTag_name());
                return view;
            }
        };
        // Attaches the trailing add button, whose click opens the custom-tag dialog.
        addOperateEndView(mEditTagslayout);
        mEditTagslayout.setAdapter(adapter);
        mEditTagslayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                getPresenter().onTagClicked(position);
                return false;
            }
        });
    }

    @Override
    public void refreshEditTags() {
        if (adapter != null){
            adapter.notifyDataChanged();
        }
    }

    @Override
    public void refreshRecommendTags() {
        if (recommendAdapters != null && recommendAdapters.size() > 0) {
            for (RecommendTagAdapter adapter : recommendAdapters) {
                adapter.notifyDataChanged();
            }
        }
    }

    /**
     * Stops a second delete dialog from stacking on the first; cancel, confirm and dismissing the
     * dialog all reset it.
     */
    private boolean deleteDialogShowing = false;

    @Override
    public void confirmRemoveTag(final ShopTagViewInfo data) {
        if (deleteDialogShowing) return;
        final TextAlertDialog.Builder builder = new TextAlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.WDSTR_MYSHOP_DELETE_TAG_TITLE));
        builder.setMessage(getString(R.string.WDSTR_MYSHOP_DELETE_TAG_DESC));
        builder.setNegativeButton(getString(R.string.WDSTR_COM_CANCEL), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteDialogShowing = false;
            }
        });
        builder.setPositiveButton(getString(R.string.WDSTR_COM_CONFIRM), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023215, null, null);
                deleteDialogShowing = false;
                // The tag is first dropped from the local list, then the same object is handed to
                // deleteTag.
                getPresenter().removeTagLocally(data);
                getPresenter().deleteTag(data);
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                deleteDialogShowing = false;
            }
        });
        if (!isDetached()){
            builder.show();
        }
        deleteDialogShowing = true;
    }

    @Override
    public void onSaveSuccess() {
        // The broadcast goes out before the detach check, so listeners learn of the change even
        // when the screen can no longer finish itself.
        Intent intent = new Intent("com.fenvolin.jalbelor.action.shopInfoHasChanged");
        WDLocalBroadcastUitl.sendBroadcast(getContext(), intent);
        if (!isDetached() && getActivity() != null) {
            // RESULT_OK tells the calling screen the tags were saved.
            setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void setDoneEnabled(boolean enable) {
        // The flag is kept even when the menu does not exist yet, so onCreateOptionsMenu can apply
        // it later.
        doneEnabled = enable;
        if (doneMenuItem != null) {
            doneMenuItem.setEnabled(enable);
        }
    }

    @Override
    public void onReload() {
        // Reload repeats the initial load with the same type.
        getPresenter().loadTags("0");
    }

    /**
     * Inflates sm_item_tag_operate as the layout's extra end view, so it follows the last tag
     * rather than being one of the adapter's items.
     */
    private void addOperateEndView(TagFlowLayout mEditTags) {
        View endView = inflater.inflate(R.layout.sm_item_tag_operate, mEditTags, false);
        mEditTags.setExtraEndView(endView, new TagFlowLayout.OnEndViewTagClickListener() {
            @Override
            public boolean onTagClick(View v) {
                showCustomTagDialog();
                return false;
            }
        });
    }

    /**
     * Opens a text-input dialog for a new tag, only while the fragment has an activity and is
     * attached.
     */
    private void showCustomTagDialog() {
        if (getActivity() != null && !isDetached()) {
            new EditTextAlertDialog.Builder(getContext())
                    .setNegativeButton(getString(R.string.WDSTR_COM_CANCEL), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    })
                    .setPositiveButton(getString(R.string.WDSTR_COM_CONFIRM), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (dialog instanceof EditTextAlertDialog) {
                                // Input is trimmed first: "  " becomes "", shows a toast and
                                // leaves the dialog open; " sale " reaches the presenter as "sale"
                                // and the dialog closes.
                                String text = ((EditTextAlertDialog)dialog).getText().toString().trim();
                                if (TextUtils.isEmpty(text)) {
                                    WDToastUtils.show(Framework.appContext(), R.string.WDSTR_CUSTOMER_ADD_TAG_TIP1);
                                } else {
                                    getPresenter().addCustomTag(text);
                                    dialog.dismiss();
                                }
                            }
                        }
                    })
                    .setHint(R.string.WDSTR_CUSTOMER_ADD_TAG_TIP)
                    .setOnEditTextCreatedListener(new EditTextAlertDialog.Builder.OnEditTextCreatedListener() {
                        @Override
                        public void onEditTextCreated(Dialog dialog, EditText editText) {
                            editText.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    // Every edit forwards the current untrimmed text to the
                                    // presenter.
                                    getPresenter().onCustomTagTextChanged(s);
                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }
                            });
                        }
                    })
                    .setTitle(getString(R.string.WDSTR_CUSTOMER_ADD_TAG_TITLE))
                    .setCancelable(false)
                    .create()
                    .show();
        }
    }

    @Override
    public void showRecommendTags(List<List<ShopTagViewInfo>> tags) {
        // Each inner list becomes its own TagFlowLayout row, appended to mRecomTaglayout. Existing
        // rows are never removed, so repeated calls add more rows. Adapters are kept so that
        // refreshRecommendTags can refresh them.
        for (int i = 0; i < tags.size(); i++) {
            // Kept final so the row's click listener resolves positions against this row's own
            // list.
            final List<ShopTagViewInfo> data = tags.get(i);
            TagFlowLayout bottomLayout = new TagFlowLayout(getContext());
            RecommendTagAdapter bottomAdapter = new RecommendTagAdapter(data, inflater);
            bottomLayout.setAdapter(bottomAdapter);
            recommendAdapters.add(bottomAdapter);

            bottomLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // The position indexes this row's list, so a click adds exactly the tag shown
                    // at that spot.
                    getPresenter().addRecommendTag(data.get(position));
                    return false;
                }
            });
            mRecomTaglayout.addView(bottomLayout);
        }
    }

    /**
     * Adapter for one recommended row: state 0 is drawn as not chosen, state 1 as already chosen,
     * and selection requests for chosen tags stop before reaching the base adapter.
     */
    public static class RecommendTagAdapter extends TagAdapter<ShopTagViewInfo> {

        /**
         * Supplied by the fragment, which shares one inflater across all rows.
         */
        private LayoutInflater inflater;

        @Override
        public View onCreateTagView(FlowLayout flowLayout, int index, ShopTagViewInfo data) {
            return createTagView(flowLayout, index, data);
        }

        @Override
        public boolean setSelected(int position, ShopTagViewInfo shopTag) {
            // Routes every selection request through selectTag.
            return selectTag(position, shopTag);
        }

        public RecommendTagAdapter(List<ShopTagViewInfo> datas, LayoutInflater inflater) {
            super(datas);
            this.inflater = inflater;
        }

        public View createTagView(FlowLayout flowLayout, int index, ShopTagViewInfo data) {
            // The inflated root is cast directly, so sm_recommend_or_my_tag must have a TextView
            // as its root.
            TextView bottomTag = (TextView)inflater.inflate(R.layout.sm_recommend_or_my_tag, flowLayout, false);

            // state 0: not chosen, state 1: already chosen
            if (data.getState() == 0) {
                bottomTag.setBackgroundResource(R.drawable.sm_tag_bg_def);
                bottomTag.setTextColor(Color.parseColor("#404040"));
            } else if (data.getState() == 1) {
                bottomTag.setBackgroundResource(R.drawable.sm_tag_bg_pitch);
                bottomTag.setTextColor(Color.parseColor("#c60a1e"));
            }
            bottomTag.setText(data.getTag().getTag_name());
            return bottomTag;
        }

        public boolean selectTag(int pos, ShopTagViewInfo data) {
            // A tag in state 1 returns true without calling the base setSelected; any other state
            // defers to the base adapter.
            if (data.getState() == 1) return true;
            return super.setSelected(pos, data);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Nothing to protect when the user already confirmed leaving or the presenter reports no
        // edits, so the base behavior applies.
        if (exiting || !getPresenter().isEdited()) {
            return super.onBackPressed();
        }

        if (!isDetached()) {
            new TextAlertDialog.Builder(getContext())
                    .setMessage(getString(R.string.warn_cancel_edit))
                    .setNegativeButton("取消", null)
                    .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Set before finish so a back press arriving while the screen closes
                            // skips the prompt.
                            exiting = true;
                            finish();
                        }
                    })
                    .show();
        }
        // The press is consumed here, leaving the decision to the prompt's buttons.
        return true;
    }

    @Override
    public boolean isNeedOverlay() {
        return super.isNeedOverlay();
    }

    @Override
    public boolean isNeedAppbar() {
        return true;
    }
}
