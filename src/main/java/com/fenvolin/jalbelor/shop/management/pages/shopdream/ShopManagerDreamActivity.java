/*
 * Lets the seller edit a shop dream text of at most 140 characters and submit it, while a
 * RecyclerView below scrolls by itself through dreams fetched from the server. onCreate reads the
 * current dream from the intent, builds the editor, then loads the wall starting from a from_id
 * kept in preferences. A main-thread Handler moves the wall on every 3 seconds while canScrolling
 * is true; onResume starts it, and onPause, onStop and onDestroy stop it. Each scroll step records
 * the top item's dream id in fromId, which is stored when the page closes unchanged or the edit is
 * discarded.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopdream;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.android.lib.wdutils.WDPreferenceUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.WDHttpUtils;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.util.ShopInfoBroadcast;
import com.fenvolin.jalbelor.shop.management.model.DreamAllResult;
import com.fenvolin.jalbelor.shop.management.model.DreamWallItem;
import com.fenvolin.jalbelor.shop.management.pages.shopdream.adapter.DreamScrollAdapter;
import com.qualator.framework.Framework;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 编辑梦想
 *
 */

public class ShopManagerDreamActivity extends BaseActivity {

    @BindView(R.id.dream_edit)
    EditText mDreamEdit;
    @BindView(R.id.tv_dream_cnt)
    TextView mCntLimit;
    @BindView(R.id.ll_dream_error)
    LinearLayout mNetErrorCover;
    @BindView(R.id.dream_scroll_wall)
    RecyclerView mScrollDreamWall;

    /**
     * The dream as received; exitPage compares the trimmed edit text against it to decide whether
     * to ask before leaving.
     */
    private String mDreamStr;
    private Dialog mBackDialog;
    /**
     * Cursor for the dream wall: loaded from preferences, sent as from_id, then replaced by the
     * top item's dream id on each scroll step.
     */
    private String fromId = "0";
    private LinearLayoutManager layoutManager;
    private List<DreamWallItem> mDreamItems;
    private DreamScrollAdapter mAdapter;
    private AccelerateInterpolator mInterpolator;
    /**
     * Gate for the scroll loop: startScroll sets it, stopScroll clears it, and autoScroll posts
     * only while it is true.
     */
    private boolean canScrolling = false;
    /**
     * True when the intent carried no dream, so a successful save is logged as a new entry rather
     * than an update.
     */
    private boolean isFirstEdit = false;
    private int currentDreamIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_dream_activity);
        ButterKnife.bind(this);

        mDreamStr = getIntent().getStringExtra("dream");
        // A missing or empty extra becomes "", so the later length and equals calls work on a
        // non-null string.
        if (TextUtils.isEmpty(mDreamStr)) {

            mDreamStr = "";
            isFirstEdit = true;

        }
        initView();
        initDas();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopScroll();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopScroll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startScroll();
    }

    @Override
    protected String getCustomerTitle() {
        return getString(R.string.sm_dream_title);
    }

    @Override
    protected boolean isNeedTitleBar() {
        return true;
    }

    @Override
    protected boolean isNeedLoadStatusView() {
        return true;
    }

    private void initView() {
        onTitleButtonClickListener();
        mDreamEdit.setText(mDreamStr);
        // 梦想编辑焦点定位末尾
        mDreamEdit.setSelection(mDreamEdit.length());

        // The counter shows the current length over the limit, for example "12/140".
        mCntLimit.setText(String.format("%s/140", mDreamEdit.length()));
        layoutManager = new LinearLayoutManager(this);
        // 匀加速interpolated
        mInterpolator = new AccelerateInterpolator((float) 0.8);
        mScrollDreamWall.setLayoutManager(layoutManager);
        // 梦想文本变化
        mDreamEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Excess text is cut from the end, wherever it was typed. Pasting 10 characters
                // into 135 gives 145, so over_cnt is 5 and the last 5 characters are removed. The
                // delete fires this watcher again at length 140, so the counter ends at 140/140.
                int over_cnt = mDreamEdit.length() - 140;
                if (over_cnt > 0) {
                    s.delete(s.length() - over_cnt, s.length());
                    mCntLimit.setText("140/140");
                }
                mCntLimit.setText(String.format("%s/140", mDreamEdit.length()));
            }
        });
    }

    private void initDas() {
        mDreamItems = new LinkedList<>();
        mAdapter = new DreamScrollAdapter(this, mDreamItems);
        mScrollDreamWall.setAdapter(mAdapter);

        fromId = getFromId();
        // The loading dialog stays until the callback of requestDreamsFromServer dismisses it, on
        // success or failure.
        getDecorViewDelegate().showLoadingDialog(true, true);
        requestDreamsFromServer();
    }

    private void onTitleButtonClickListener() {
        getDecorViewDelegate().setLeftButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitPage();
            }
        });

        // The done button in the title bar submits the edit.
        getDecorViewDelegate().addRightTextView(R.string.sm_myshop_done, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateSellerDream();
            }
        });
    }

    private void showBackDialog() {
        if (mBackDialog == null) {
            // Built once and then reused. It is not cancelable, so back or an outside tap cannot
            // close it, and the user must choose continue or discard.
            mBackDialog = new TextAlertDialog.Builder(this)
                    .setMessage(R.string.sm_dream_edit_quit_tips)
                    .setPositiveButton(R.string.sm_dream_edit_continue, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mBackDialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.sm_dream_edit_discard, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mBackDialog.dismiss();
                            // Discarding still stores the wall position, so the next visit starts
                            // the wall from there.
                            saveFromId();
                            finish();
                        }
                    })
                    .create();
            mBackDialog.setCancelable(false);
        }
        mBackDialog.show();
    }

    private void updateSellerDream() {

        // Without a network only a toast is shown and nothing is sent.
        if (WDHttpUtils.hasNetWork(this)) {
            // The sent dream is trimmed, so surrounding spaces are never sent.
            String dream = mDreamEdit.getText().toString().trim();
            // A blank or whitespace-only dream is rejected before any request is made.
            if (TextUtils.isEmpty(dream)) {
                WDToastUtils.show(Framework.appContext(), R.string.sm_dream_edit_empty_tips);
                return;
            }
            getDecorViewDelegate().showLoadingDialog();

            Map params = new HashMap();
            params.put("dream_declare", dream);
            ApiExecManager.getInstance().asyncThorRequest("wdshop",
                    "shop.base.update",
                    "1.0",
                    params,
                    new Callback.DefaultCommonCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            getDecorViewDelegate().dismissLoadingDialog();
                            // Logs the same event with a new-versus-update label, chosen by
                            // isFirstEdit.
                            if (isFirstEdit) {
                                SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT,
                                        R.string.flurry_100201, null, "新增");
                            } else {
                                SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT,
                                        R.string.flurry_100201, null, "更新");

                            }
                            // Other screens are told the shop info changed before this page
                            // closes; fromId is not stored on this path.
                            ShopInfoBroadcast.sendShopInfoChanged();
                            finish();
                        }

                        @Override
                        public void onFail(IRequestError iRequestError) {
                            getDecorViewDelegate().dismissLoadingDialog();
                            WDToastUtils.show(Framework.appContext(), iRequestError.getErrorMsg());
                        }
                    }
            );

        } else {
            WDToastUtils.show(Framework.appContext(), R.string.sm_error_net_fail);
        }
    }

    private void requestDreamsFromServer() { // 发送请求
        JSONObject params = new JSONObject();
        // The server list starts from the stored cursor, which is "0" when nothing has been saved
        // yet.
        params.put("from_id", fromId);
        ApiExecManager.getInstance().asyncThorRequest("wdshop",
                "shop.recommend.getNewRecomShopDreamList",
                "1.0",
                params,
                new Callback.DefaultCommonCallback<DreamAllResult>() {
                    @Override
                    public void onSuccess(DreamAllResult dreamInfo) {
                        getDecorViewDelegate().dismissLoadingDialog();
                        // Items are appended to the list the adapter already holds. A success with
                        // no list dismisses the dialog but leaves the error cover and the scroll
                        // state unchanged.
                        if (null != dreamInfo && null != dreamInfo.list) {
                            mDreamItems.addAll(dreamInfo.list);
                            //刷新
                            mAdapter.notifyDataSetChanged();
                            mNetErrorCover.setVisibility(View.INVISIBLE);
                            // The loop can start only here, because startScroll needs at least one
                            // item; an onResume before this point did nothing.
                            startScroll();
                        }

                    }

                    @Override
                    public void onFail(IRequestError iRequestError) {
                        getDecorViewDelegate().dismissLoadingDialog();
                        mNetErrorCover.setVisibility(View.VISIBLE);
                        String errorMsg = iRequestError.getErrorMsg();
                        // Falls back to the generic network-failure text when the error has no
                        // message.
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = getString(R.string.sm_error_net_fail);
                        }
                        WDToastUtils.show(Framework.appContext(), errorMsg);
                    }
                });

    }

    /**
     * Uses the main looper, so scrollAction touches the views on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Posts only while canScrolling is true, so clearing the flag ends the loop at its next step.
     */
    private void autoScroll(long delay) {
        if (canScrolling) {
            mHandler.postDelayed(scrollAction, delay);
        }
    }

    /**
     * Each run scrolls one step and schedules the next 3 seconds later. stopScroll or onDestroy
     * breaks this loop by clearing the flag and removing the pending post.
     */
    private Runnable scrollAction = new Runnable() {
        @Override
        public void run() {
            scrollToNextItem();
            autoScroll(3000);
        }
    };

    /**
     * Scrolls the wall until the first fully visible item just leaves the top. The distance is
     * that item's top plus its height: a top of 10 and a height of 120 scroll by 130 pixels. When
     * the list cannot scroll further down, it is first reset to position 0, which starts the cycle
     * again.
     */
    private void scrollToNextItem() {
        // 总item循环完一次
        if (!mScrollDreamWall.canScrollVertically(1)) {
            // 复位mScrollDreamWall
            currentDreamIndex = 0;
            mScrollDreamWall.scrollToPosition(0);
        }
        int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        View firstVisibleItem = layoutManager.findViewByPosition(firstVisibleItemPosition);

        currentDreamIndex = firstVisibleItemPosition;

        // findViewByPosition returns null when no item is fully visible or laid out; this step
        // then does nothing, and scrollAction still schedules the next one.
        if (firstVisibleItem != null) {
            // fromId takes the id of the item being scrolled away, so a stored cursor points at
            // the last dream shown at the top.
            fromId = mDreamItems.get(currentDreamIndex).getDream_id();
            float itemHeight = firstVisibleItem.getTop();
            mScrollDreamWall.smoothScrollBy(0, (int) itemHeight + firstVisibleItem.getHeight(), mInterpolator);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag and the pending post keeps the loop from touching this activity's
        // views after destruction.
        canScrolling = false;
        mHandler.removeCallbacks(scrollAction);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same check as the title bar's left button.
        exitPage();
    }

    private void exitPage() {
        // Example: a received "abc" and an edited "abc  " are equal after trimming, so the page
        // closes without the dialog.
        String mEditStr = mDreamEdit.getText().toString().trim();
        if (mEditStr.equals(mDreamStr)) {
            saveFromId();
            finish();
        } else {
            showBackDialog();
        }
    }

    private String getFromId() {
        // Reads from the "DreamWall" preference file, defaulting to "0" when no cursor was stored.
        return WDPreferenceUtils.loadString(Framework.appContext(), "DreamWall", "fromId", "0");
    }

    private void saveFromId() {
        WDPreferenceUtils.saveString(Framework.appContext(), "DreamWall", "fromId", fromId);
    }

    private void startScroll() {
        // Starts only when there are items and the loop is idle, so repeated resumes or reloads
        // never post two chains; the first step waits 1 second.
        if (mDreamItems.size() > 0 && !canScrolling) {
            canScrolling = true;
            autoScroll(1000);
        }
    }

    private void stopScroll() {
        canScrolling = false;
        mHandler.removeCallbacks(scrollAction);
    }


}
