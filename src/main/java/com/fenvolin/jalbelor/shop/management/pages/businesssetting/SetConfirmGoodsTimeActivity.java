/*
 * Lists the day counts passed in by the launching intent, marks the one equal to the current
 * deadline, and sends a tapped day to the server. A loading dialog covers the request. A non-empty
 * returned deadline goes back to the caller as the activity result before finishing, an empty one
 * shows a retry toast, and a failed call shows the request error.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.adapter.recycler.holders.AttachmentViewHolder;
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.pages.businesssetting.model.UpdateConfirmTimeResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SetConfirmGoodsTimeActivity extends BaseActivity {

    private AbsAdapter<ConfirmDayItem> mAbsAdapter;
    private boolean canModify;

    @Override
    protected boolean isNeedLoadStatusView() {
        return true;
    }

    @Override
    protected boolean isNeedTitleBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_set_confirm_goods_time);
        Intent intent = getIntent();
        // The caller must supply the "day_list" extra; the loop below iterates it without a null
        // check.
        ArrayList<String> dayList = intent.getStringArrayListExtra("day_list");
        String deadlineDay = intent.getStringExtra("deadline_day");

        ArrayList<ConfirmDayItem> dataSet = new ArrayList<ConfirmDayItem>();
        for (String day : dayList) {
            ConfirmDayItem confirmDayItem = new ConfirmDayItem();
            // Every item carries the same current deadline so the holder can tell which row
            // matches it.
            confirmDayItem.deadlineDay = deadlineDay;
            confirmDayItem.day = day;
            dataSet.add(confirmDayItem);
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.RecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        canModify = intent.getBooleanExtra("can_modify", false);
        mAbsAdapter = new AbsAdapter<ConfirmDayItem>(this, ConfirmGoodsTimeHolder.class);
        recyclerView.setAdapter(mAbsAdapter);

        mAbsAdapter.getDataSet().addAll(dataSet);

        mAbsAdapter.setOnItemClickListener(new AbsAdapter.OnItemClickListener<ConfirmDayItem>() {
            @Override
            public boolean onItemClick(int position, ConfirmDayItem confirmDayItem) {
                onDayClicked(position, confirmDayItem);
                return false;
            }

            public boolean onDayClicked(int position, final ConfirmDayItem confirmDayItem) {
                setConfirmTime(confirmDayItem.day);
                return false;
            }
        });

        // A footer from its own layout is attached below the day rows.
        mAbsAdapter.getAttachment().addFooter(new AttachmentViewHolder(this, recyclerView, R.layout.sm_view_set_confirm_time_footview));
    }

    protected String getCustomerTitle() {
        return getString(R.string.sm_myshop_confirm_goods_time);
    }

    /**
     * The dialog shown here is dismissed in both the success and the failure callback of
     * requestConfirmTime.
     */
    private void setConfirmTime(String day) {
        getDecorViewDelegate().showLoadingDialog();
        requestConfirmTime(day);
        // A usage log is sent for every tap, whatever the request's later outcome.
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_023208, null, null);
    }

    public void requestConfirmTime(String day) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("day", day);
        // Calls seller.updateConfirmTime, version 1.0, on the tradeview service with the chosen
        // day as its only parameter.
        ApiExecManager.getInstance().asyncThorRequest("tradeview", "seller.updateConfirmTime","1.0", map, new Callback.DefaultCommonCallback<UpdateConfirmTimeResult>() {
            @Override
            public void onSuccess(UpdateConfirmTimeResult updateConfirmTimeResult) {
                getDecorViewDelegate().dismissLoadingDialog();
                // A null result only closes the dialog: no toast, no result, and the screen stays
                // open.
                if (updateConfirmTimeResult == null) {
                    return;
                }
                onRequestSuccess(updateConfirmTimeResult.confirmTimeDay);
            }

            @Override
            public void onFail(IRequestError e) {
                getDecorViewDelegate().dismissLoadingDialog();
                getDecorViewDelegate().showRequestError(false, true, e);
            }
        });
    }

    /**
     * Returns the new deadline under the same "deadline_day" key the caller used to pass in the
     * current one.
     */
    private void onRequestSuccess(String deadlineDay) {
        if (!TextUtils.isEmpty(deadlineDay)) {
            Intent intent = new Intent();
            intent.putExtra("deadline_day", deadlineDay);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            // An empty deadline counts as a failed change, and a toast asks the user to retry.
            WDToastUtils.show(this, "修改失败，请重试");
        }
    }

    /**
     * One list row: the offered day count plus the current deadline, which the holder compares to
     * decide the icon.
     */
    public static class ConfirmDayItem {
        public String day;
        public String deadlineDay;
    }

    public static class ConfirmGoodsTimeHolder extends ItemViewHolder<ConfirmDayItem> {
        @BindView(R.id.content)
        TextView textView;
        @BindView(R.id.icon)
        View icon;
        @BindView(R.id.line)
        View line;

        public ConfirmGoodsTimeHolder(Context context, RecyclerView recyclerView) {
            super(context, recyclerView, R.layout.sm_view_confirm_goods_time_item);
        }

        @Override
        protected void onBindViewHolder(int position, ConfirmDayItem confirmDayItem) {
            String day = confirmDayItem.day;
            // Rows show the day with a Chinese day suffix, e.g. "7" becomes 7天.
            textView.setText(day + "天");
            // The match is a plain string comparison, so "07" would not match a deadline of "7".
            icon.setVisibility(TextUtils.equals(day, confirmDayItem.deadlineDay) ? View.VISIBLE : View.GONE);
            // The divider is hidden only on the last item, e.g. with three days position 2 has no
            // line.
            line.setVisibility(position == getDataSet().size() - 1 ? View.GONE : View.VISIBLE);
        }

        @Override
        protected void onViewCreated(View itemView) {
            // Fills the @BindView fields through the generated ViewBinding class once the item
            // view exists.
            ButterKnife.bind(this, itemView);
        }
    }
}
