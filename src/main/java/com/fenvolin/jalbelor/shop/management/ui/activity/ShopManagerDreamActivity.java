/*
 * Lets the shop owner edit a dream declaration of at most 140 characters and submit it, while a
 * list below auto-scrolls through other shops' dreams fetched from the server. onCreate reads any
 * existing text from the intent, sets up the views, then requests the list starting at a fromId
 * kept in preferences; when the list arrives it fills the adapter and starts auto-scrolling. A
 * main-thread Handler reposts scrollRunnable every 3 seconds while autoScrolling is true; pause,
 * stop and destroy clear the flag and remove the pending post, and resume starts it again. Each
 * step stores the id of the item it scrolls past in fromId, which is saved on leaving through back
 * or the title button so the next visit resumes there.
 */
package com.fenvolin.jalbelor.shop.management.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvolin.android.lib.wdutils.WDPreferenceUtils;
import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.framework.SharedStorage;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.ApiUrl;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.WDHttpUtils;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.network.parser.ResultValue;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.DreamWallItem;
import com.fenvolin.jalbelor.shop.management.ui.adapter.DreamScrollAdapter;
import com.qualator.framework.Framework;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 编辑店铺梦想宣言，并自动滚动展示其他店铺的梦想
 */
public class ShopManagerDreamActivity extends BaseActivity {
    private TextView countText;
    private EditText dreamEdit;
    private RecyclerView wallRecyclerView;
    private LinearLayout errorView;
    /**
     * Text the edit is compared with in tryExit: the intent's declaration, or "" when there is
     * none, and replaced by the trimmed edit text when Done is pressed.
     */
    private String dreamText;
    private int scrollPosition = 0;
    /**
     * Dream id last scrolled past; sent as from_id so the server list starts there, and persisted
     * under "DreamWall"/"fromId" with "0" as the default.
     */
    private String fromId = "0";
    /**
     * Gate for the scroll chain: scheduleScroll posts only while this is true, so clearing it ends
     * the chain even if a step is already running.
     */
    private boolean autoScrolling = false;
    /**
     * True when the intent carried no declaration; it only chooses the statistics label sent after
     * a successful submit.
     */
    private boolean isNewDream = false;
    private Handler handler = new Handler(Looper.getMainLooper());
    private AccelerateInterpolator scrollInterpolator;
    private Dialog exitDialog;
    private DreamScrollAdapter wallAdapter;
    private List<DreamWallItem> dreamItems;
    private LinearLayoutManager layoutManager;
    /**
     * One scroll step, then a repost of itself 3000 ms later, so the chain repeats for as long as
     * autoScrolling stays true.
     */
    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            autoScrollStep();
            scheduleScroll(3000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_dream_activity);
        dreamText = getIntent().getStringExtra("dream");
        // A missing or empty extra becomes "", so equals in tryExit works and an untouched empty
        // edit counts as unchanged.
        if (TextUtils.isEmpty(dreamText)) {
            dreamText = "";
            isNewDream = true;
        }
        initViews();
        initData();
    }

    protected boolean isNeedTitleBar() {
        return true;
    }

    protected boolean isNeedLoadStatusView() {
        return true;
    }

    protected String getCustomerTitle() {
        return getString(R.string.sm_dream_title);
    }

    private void initViews() {
        initTitleBar();
        dreamEdit = (EditText) findViewById(R.id.dream_edit);
        dreamEdit.setText(dreamText);
        dreamEdit.setSelection(dreamEdit.length());
        countText = (TextView) findViewById(R.id.tv_dream_cnt);
        // The counter shows the current length over the 140 limit, e.g. a 25-character declaration
        // shows "25/140".
        countText.setText(String.format("%s/140", Integer.valueOf(dreamEdit.length())));
        wallRecyclerView = (RecyclerView) findViewById(R.id.dream_scroll_wall);
        layoutManager = new LinearLayoutManager(this);
        scrollInterpolator = new AccelerateInterpolator(0.8F);
        wallRecyclerView.setLayoutManager(layoutManager);
        errorView = (LinearLayout) findViewById(R.id.ll_dream_error) ;
        dreamEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Overflow is cut from the end, e.g. a paste that makes 150 characters gives len
                // 10 and deletes the last 10; the delete fires this watcher again with len at most
                // 0, so the counter ends showing the final length.
                int len = dreamEdit.length() - 140;
                if (len > 0) {
                    s.delete(s.length() - len, s.length());
                    countText.setText("140/140");
                }

                countText.setText(String.format("%s/140", Integer.valueOf(dreamEdit.length())));
            }
        });
    }

    private void initData() {
        dreamItems = new LinkedList<>();
        wallAdapter = new DreamScrollAdapter(this, dreamItems);
        wallRecyclerView.setAdapter(wallAdapter);
        // Loaded before the request so the server list continues from the item shown last time.
        fromId = loadFromId();
        // Dismissed by either callback of requestDreamList.
        getDecorViewDelegate().showLoadingDialog(true, true);
        requestDreamList();
    }

    private void initTitleBar() {
        getDecorViewDelegate().setLeftButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tryExit();
            }
        });
        getDecorViewDelegate().addRightTextView(R.string.sm_myshop_done, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is stored first, so an all-space entry is rejected as empty in
                // submitDream.
                dreamText = dreamEdit.getText().toString().trim();
                submitDream();
            }
        });
    }

    /**
     * The dialog is built once and reused; it cannot be cancelled, so the user must pick continue,
     * which only dismisses it, or discard, which saves fromId and finishes.
     */
    private void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new TextAlertDialog.Builder(this).setMessage(R.string.sm_dream_edit_quit_tips).setPositiveButton(R.string.sm_dream_edit_continue, new DialogInterface
                    .OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    exitDialog.dismiss();
                }
            }).setNegativeButton(R.string.sm_dream_edit_discard, new DialogInterface
                    .OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    exitDialog.dismiss();
                    saveFromId();
                    finish();
                }
            }).create();
            exitDialog.setCancelable(false);
        }

        exitDialog.show();
    }

    private void submitDream() {
        // Without a network the user only gets a toast and no request is sent.
        if (WDHttpUtils.hasNetWork(ShopManagerDreamActivity.this)) {

            if (TextUtils.isEmpty(dreamText)) {
                //弹出toast
                WDToastUtils.show(Framework.appContext(), R.string.sm_dream_edit_empty_tips);
            } else {

                // Shop id and wduss come from the ACCOUNT shared storage, with "" when a key is
                // absent.
                String shopId = SharedStorage.getSharedStorage(SharedStorage.ModuleName
                        .ACCOUNT)
                        .getString(
                                "sp_key_unit_account_shopId", "");
                String wduss = SharedStorage.getSharedStorage(SharedStorage.ModuleName
                        .ACCOUNT).getString(
                        "sp_key_unit_account_wduss", "");
                getDecorViewDelegate().showLoadingDialog();
                Map<String, String> map = new HashMap<String, String>();
                map.put("shop_id", shopId);//店铺id
                map.put("wduss", wduss);
                map.put("dream_declare", dreamText);

                final String reqUrl = ApiUrl.createUrl("wd/shop/base/update");
                // onFinished dismisses the loading dialog after both success and failure; success
                // logs a create or update event and closes the page.
                ApiExecManager.getInstance().asyncEncryptRequest(reqUrl, map, new Callback
                        .CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (isNewDream) {
                            SendStatisticsLog.sendUserLog(R.string.flurry_100201, "新建", null, new String[0]);
                        } else {
                            SendStatisticsLog.sendUserLog(R.string.flurry_100201, "更新", null, new String[0]);
                        }
                        finish();
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        WDToastUtils.show(Framework.appContext(), error.getErrorMsg());
                    }

                    @Override
                    public void onFinished() {
                        getDecorViewDelegate().dismissLoadingDialog();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        } else {
            WDToastUtils.show(Framework.appContext(), R.string.sm_error_net_fail);
        }
    }

    private void requestDreamList() {
        Map<String, String> map = new HashMap<>();
        map.put("from_id", fromId);
        ApiExecManager.getInstance().asyncEncryptRequest(ApiUrl.createUrl
                ("wd/shop/recommend/getNewRecomShopDreamList"), map, new Callback
                .DefaultCommonCallback<ResultValue>() {
            @Override
            public void onSuccess(ResultValue result) {
                // The "list" value is JSON array text that Gson turns into DreamWallItems,
                // appended to the adapter's list.
                String strList = result.getStringValue("list");
                List<DreamWallItem> list = new Gson().fromJson(strList, new TypeToken<List<DreamWallItem>>() {
                }.getType());
                dreamItems.addAll(list);
                wallAdapter.notifyDataSetChanged();
                getDecorViewDelegate().dismissLoadingDialog();
                errorView.setVisibility(View.INVISIBLE);
                // Does nothing when the list is empty, so an empty reply leaves the wall still.
                startAutoScroll();
            }

            @Override
            public void onFail(IRequestError error) {
                getDecorViewDelegate().dismissLoadingDialog();
                // The error view is shown, and the toast falls back to the network failure string
                // when the server message is empty.
                errorView.setVisibility(View.VISIBLE);
                String errorMessage = error.getErrorMsg();
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage = getString(R.string.sm_error_net_fail);
                }
                WDToastUtils.show(Framework.appContext(), errorMessage);
            }
        });
    }

    /**
     * Posting only while autoScrolling is set lets stopAutoScroll end the chain from any point.
     */
    private void scheduleScroll(long delay) {
        if (autoScrolling) {
            handler.postDelayed(scrollRunnable, delay);
        }
    }

    /**
     * When the list cannot scroll further down it jumps back to the top, so the wall loops.
     */
    private void autoScrollStep() {
        if (!wallRecyclerView.canScrollVertically(1)) {
            scrollPosition = 0;
            wallRecyclerView.scrollToPosition(0);
        }
        // The first fully visible item is scrolled out above: its top plus its height, e.g. top 0
        // and height 120 scroll 120 px, with an accelerating start; its dream id becomes fromId.
        // When no view is found the step is skipped, but the runnable still reschedules.
        scrollPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        View view = layoutManager.findViewByPosition(scrollPosition);
        if (view != null) {
            fromId = dreamItems.get(scrollPosition).getDream_id();
            float moveDistance = view.getTop();
            wallRecyclerView.smoothScrollBy(0, (int) moveDistance + view.getHeight(), scrollInterpolator);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag and the pending post so no step runs after the views are destroyed.
        autoScrolling = false;
        handler.removeCallbacks(scrollRunnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopAutoScroll();
    }

    @Override
    public void onBackPressed() {
        tryExit();
    }

    /**
     * Shared by the back key and the title's left button: unchanged trimmed text saves fromId and
     * finishes, otherwise confirmation is asked.
     */
    private void tryExit() {
        if (dreamEdit.getText().toString().trim().equals(dreamText)) {
            saveFromId();
            finish();
        } else {
            showExitDialog();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopAutoScroll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first launch the list is still empty here, so scrolling really starts when
        // requestDreamList succeeds.
        startAutoScroll();
    }

    private String loadFromId() {
        return WDPreferenceUtils.loadString(Framework.appContext(), "DreamWall",
                "fromId", "0");
    }

    private void saveFromId() {
        WDPreferenceUtils.saveString(Framework.appContext(), "DreamWall",
                "fromId", fromId);
    }

    /**
     * Starts only with items present and no chain running, so repeated resume and load calls never
     * post a second chain; the first step comes after 1 second.
     */
    private void startAutoScroll() {
        if (dreamItems.size() > 0) {
            if (!autoScrolling) {
                autoScrolling = true;
                //1秒后开始滚动
                scheduleScroll(1000);
            }
        }
    }

    private void stopAutoScroll() {
        autoScrolling = false;
        handler.removeCallbacks(scrollRunnable);
    }
}
