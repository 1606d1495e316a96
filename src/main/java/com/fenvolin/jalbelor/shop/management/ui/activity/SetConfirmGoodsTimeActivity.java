/*
 * Lets the merchant pick the number of days before orders are confirmed as received, then saves
 * that choice to the server and returns it. The caller supplies the day options, the current value
 * and whether changing is allowed as intent extras. A tap goes through onItemClick,
 * confirmChangeTime, a confirm dialog and setConfirmTime. onSetConfirmTimeResult then returns the
 * saved day as confirm_time with RESULT_OK.
 */
package com.fenvolin.jalbelor.shop.management.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvolin.android.lib.wdutils.WDToastUtils;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.ApiUrl;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.WDHttpUtils;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SetConfirmGoodsTimeActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Read from the enable extra, defaulting to false. While false, every tap only shows a toast
     * and nothing is sent.
     */
    private boolean confirmTimeEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_activity_set_confirm_goods_time);
        SendStatisticsLog.sendUserLog(R.string.flurry_023207, null, null, new String[0]);
        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
        Intent data = getIntent();
        // Raw day strings; the adapter appends the 天 suffix only for display.
        ArrayList<String> dayAry = data.getStringArrayListExtra("times");
        String currentTime = data.getStringExtra("current_time");
        this.confirmTimeEnabled = data.getBooleanExtra("enable", false);
        GoodsTimeAdapter adapter = new GoodsTimeAdapter(this, dayAry, currentTime);
        listView.setAdapter(adapter);
        View footerView = LayoutInflater.from(this).inflate(R.layout.sm_view_set_confirm_time_footview, null);
        // The footer is added as not selectable, so taps on it are not reported as item clicks.
        listView.addFooterView(footerView, null, false);
    }

    protected boolean isNeedLoadStatusView() {
        return true;
    }

    protected boolean isNeedTitleBar() {
        return true;
    }

    protected String getCustomerTitle() {
        return getString(R.string.sm_myshop_confirm_goods_time);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // No network and a missing list or adapter are treated alike, both showing the
            // network-failure toast.
            if (!WDHttpUtils.hasNetWork(this) || parent == null || parent.getAdapter() == null) {
                WDToastUtils.show(this, R.string.sm_myshop_error_net_fail);
            } else {
                Object itemObj = parent.getAdapter().getItem(position);
                if (itemObj != null) {
                    String confirmTime = itemObj.toString();
                    if (confirmTime != null) {
                        // Strips 天 if the item text carries it, so "15天" becomes "15"; the
                        // adapter's own items are already the bare strings.
                        confirmTime = confirmTime.replace("天", "");
                        confirmChangeTime(confirmTime);
                    }
                }
            }
        } catch (Throwable e) {
            WDBusinessUtils.dealWithException(e);
        }
    }

    private void confirmChangeTime(final String time) {
        if(!this.confirmTimeEnabled){
            WDToastUtils.show(this, "七天内不允许修改");
        }else {
            TextAlertDialog.Builder builder = new TextAlertDialog.Builder(this);
            TextAlertDialog dialog = builder
                    .setMessage("自动确认收货时间7天内只能修改一次。确认修改么？")
                    .setPositiveButton(R.string.sm_myshop_confirm2, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The loading dialog is dismissed in onSetConfirmTimeResult after a
                            // success. A failure goes to showRequestError instead.
                            getDecorViewDelegate().showLoadingDialog();
                            setConfirmTime(time);
                            SendStatisticsLog.sendUserLog(R.string.flurry_023208, null, null, new String[0]);
                        }
                    })
                    .setNegativeButton(R.string.sm_myshop_cancel, null)
                    .create();
            dialog.show();
        }
    }

    public void setConfirmTime(String day) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("day", day);
        ApiExecManager.getInstance()
                .asyncEncryptRequest(ApiUrl.createUrl("wd/order/warrant/setConfirmTime"), params, new Callback.DefaultCommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        // org.json optString returns an empty string rather than null when day is
                        // absent, so this path always reaches the success branch below.
                        JSONObject result = data.optJSONObject("result");
                        String resultDay = result.optString("day");
                        onSetConfirmTimeResult(resultDay);
                    }

                    @Override
                    public void onFail(IRequestError error) {
                        getDecorViewDelegate().showRequestError(false, true, error);
                    }
                });
    }

    /**
     * A non-null day is returned to the caller as the confirm_time extra; null only shows a retry
     * toast.
     */
    private void onSetConfirmTimeResult(Object result) {
        getDecorViewDelegate().dismissLoadingDialog();
        if (result != null) {
            Intent data = new Intent();
            data.putExtra("confirm_time", (String) result);
            setResult(RESULT_OK, data);
            finish();
        } else {
            WDToastUtils.show(this, "修改失败，请重试");
        }
    }

    /**
     * Declared static, so it holds no reference to the activity beyond the context it is given.
     */
    private static class GoodsTimeAdapter extends BaseAdapter {
        private List<String> times;
        private Context context;
        private String currentTime;

        public GoodsTimeAdapter(Context context, List<String> times, String currentTime) {
            this.times = times;
            this.context = context;
            this.currentTime = currentTime;
        }

        @Override
        public int getCount() {
            return times.size();
        }

        @Override
        public Object getItem(int position) {
            return times.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.sm_view_confirm_goods_time_item, null);
            }
            TextView contentView = (TextView) convertView.findViewById(R.id.content);
            String time = times.get(position);
            contentView.setText(time + "天");
            // TextUtils.equals is null-safe, so the check icon shows only on the row matching the
            // current value.
            int iconVisible = TextUtils.equals(time, currentTime) ? View.VISIBLE : View.GONE;
            convertView.findViewById(R.id.icon).setVisibility(iconVisible);
            // The divider is hidden on the last row only; with 3 items, position 2 hides it.
            convertView.findViewById(R.id.line).setVisibility(getCount() - 1 != position ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
