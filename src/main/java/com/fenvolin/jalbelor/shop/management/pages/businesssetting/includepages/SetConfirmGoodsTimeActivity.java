/*
 * Lets the seller choose after how many days receipt of goods is confirmed automatically. The day
 * choices, the current day and the can_modify flag arrive in the launching Intent, and each row
 * shows a day with a mark on the current one. Tapping a row, if changes are allowed, asks for
 * confirmation; updateConfirmTime then sends the day to seller.updateConfirmTime, and
 * finishWithDeadline returns the day the server reports as the "deadline_day" result.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting.includepages;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder;
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.pages.businesssetting.UpdateConfirmTimeResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SetConfirmGoodsTimeActivity extends BaseActivity {
    private AbsAdapter<DayOption> adapter;
    /**
     * Read from the "can_modify" extra, false when absent; while false, every tap only shows a
     * toast saying changes are not allowed within seven days.
     */
    private boolean canModify;

    /**
     * One row: the day it offers plus the current day, copied into every option so the holder can
     * mark the match on its own.
     */
    public static class DayOption {
        public String selectedDay;
        public String day;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_set_confirm_goods_time);
        Intent intent = getIntent();
        ArrayList<String> days = intent.getStringArrayListExtra("day_list");
        String selectedDay = intent.getStringExtra("deadline_day");
        final ArrayList<DayOption> options = new ArrayList<>();
        // The caller must supply "day_list"; getStringArrayListExtra returns null when it is
        // missing, and this loop then throws.
        for (String day : days) {
            DayOption option = new DayOption();
            option.selectedDay = selectedDay;
            option.day = day;
            options.add(option);
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.RecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        canModify = intent.getBooleanExtra("can_modify", false);
        adapter = new AbsAdapter<>(this, ConfirmGoodsTimeHolder.class);
        recyclerView.setAdapter(adapter);
        adapter.getDataSet().addAll(options);
        adapter.setOnItemClickListener(new AbsAdapter.OnItemClickListener<DayOption>() {
            @Override
            public boolean onItemClick(int position, DayOption item) {
                // Every row, including the currently selected day, goes to confirmModifyDay with
                // its day.
                confirmModifyDay(item.day);
                return false;
            }
        });
        // Adds a footer layout below the day rows.
        adapter.getAttachment().addFooter(new AttachmentViewHolder(this, recyclerView, R.layout.sm_view_set_confirm_time_footview));
    }

    @Override
    protected boolean isNeedLoadStatusView() {
        return true;
    }

    @Override
    protected boolean isNeedTitleBar() {
        return true;
    }

    @Override
    protected String getCustomerTitle() {
        return getString(R.string.sm_myshop_confirm_goods_time);
    }

    public static class ConfirmGoodsTimeHolder extends ItemViewHolder<DayOption> {
        @BindView(R.id.content)
        TextView textView;

        @BindView(R.id.icon)
        View icon;

        @BindView(R.id.line)
        View line;

        public ConfirmGoodsTimeHolder(Context context, @Nullable RecyclerView recyclerView) {
            super(context, recyclerView, R.layout.sm_view_confirm_goods_time_item);
        }

        @Override
        protected void onBindViewHolder(int position, DayOption item) {
            String day = item.day;
            // Appends the day unit, so "7" shows as "7天".
            textView.setText(day + "天");
            // TextUtils.equals accepts nulls, so a missing "deadline_day" leaves every check icon
            // hidden.
            if (TextUtils.equals(day, item.selectedDay)) {
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
            // The divider is hidden on the last data row only: with three days, rows 0 and 1 show
            // it and row 2 does not.
            if (position != getDataSet().size() - 1) {
                line.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onViewCreated(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private void confirmModifyDay(final String day) {
        // When changes are blocked, the toast is shown and the dialog never opens.
        if (!canModify) {
            WDToastUtils.show(this, "七天内不允许修改");
            return;
        }
        // The dialog warns that the time can be changed only once in seven days; the cancel button
        // has no listener, so no request is sent.
        TextAlertDialog dialog = new TextAlertDialog.Builder(this)
                .setMessage("自动确认收货时间7天内只能修改一次。确认修改么？")
                .setPositiveButton(R.string.sm_myshop_confirm2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The loading dialog opened here is closed in both request callbacks.
                        getDecorViewDelegate().showLoadingDialog();
                        updateConfirmTime(day);
                        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023208, null, null);
                    }
                })
                .setNegativeButton(R.string.sm_myshop_cancel, null)
                .create();
        dialog.show();
    }

    /**
     * Sends {"day": day} as string parameters; a failure shows the request error and keeps the
     * screen open.
     */
    public void updateConfirmTime(String day) {
        Map<String, String> params = new HashMap<>();
        params.put("day", day);
        ApiExecManager.getInstance().asyncThorRequest(
                "tradeview",
                "seller.updateConfirmTime",
                "1.0",
                params,
                new Callback.DefaultCommonCallback<UpdateConfirmTimeResult>() {
                    @Override
                    public void onSuccess(UpdateConfirmTimeResult result) {
                        getDecorViewDelegate().dismissLoadingDialog();
                        // A null result closes the loader and stays on the screen without a
                        // message.
                        if (result != null) {
                            finishWithDeadline(result.confirmTimeDay);
                        }
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        getDecorViewDelegate().dismissLoadingDialog();
                        getDecorViewDelegate().showRequestError(false, true, error);
                    }
                }
        );
    }

    /**
     * Returns the server's confirmTimeDay rather than the tapped day; an empty or null value shows
     * a retry toast and keeps the screen open.
     */
    private void finishWithDeadline(String deadline) {
        getDecorViewDelegate().dismissLoadingDialog();
        if (!TextUtils.isEmpty(deadline)) {
            Intent intent = new Intent();
            intent.putExtra("deadline_day", deadline);
            // The caller receives RESULT_OK with the new day under "deadline_day", the same key
            // this screen reads on start.
            setResult(RESULT_OK, intent);
            finish();
        } else {
            WDToastUtils.show(this, "修改失败，请重试");
        }
    }


}
