/*
 * Shows the shop's order close time and lets the user change it. onCreate formats the duration
 * passed in the intent into the cell. Each tap builds a new two-column hour and minute picker. A
 * valid pick is sent to the shopsetting.shopSetOrderCloseTime service. The cell text changes only
 * after the server accepts the value, using the labels of the chosen options, so a failed request
 * leaves the old text in place.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.fenvolin.lib.design.widget.CellTextView;
import com.fenvolin.lib.design.widget.picker.OptionsPickerView;
import com.fenvolin.lib.design.widget.picker.model.IPickerViewData;
import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;

import java.util.ArrayList;
import java.util.List;

public class CloseOrderTimeActivity extends BaseCompatActivity {

    @BindView(R.id.bs_close_order_time)
    CellTextView mCloseOrderTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("订单自动关闭时间");

        // The "close_order_time" extra defaults to 0 when absent. DurationFormatter decides
        // how it is shown.
        int initTime = getIntent().getExtras().getInt("close_order_time",0);
        mCloseOrderTime.setText(DurationFormatter.formatDuration(initTime));
    }

    @OnClick(R.id.bs_close_order_time)
    void closeOrderTime(View view) {
        showPickerView();
    }

    private void showPickerView(){
        final List<TimeOption> hours = new ArrayList<>();
        final List<TimeOption> minutes = new ArrayList<>();
        // The listener indexes the same hours and minutes lists that are filled below and passed
        // to setNPicker, so picker column positions map one to one onto list entries. The lists
        // are final so the anonymous class can capture them.
        final OptionsPickerView pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    logger.e("aa-hours :"+hours.get(options1));
                    logger.e("aa-mins :"+minutes.get(options2));

                    TimeOption timeOption1 = hours.get(options1);
                    TimeOption timeOption2 = minutes.get(options2);
                    if (timeOption1 != null && timeOption2 != null){
                        // A pick of zero hours and zero minutes gets a toast and sends nothing, so
                        // through this picker the shortest close time is 0 hours 5 minutes.
                        if (timeOption1.value == 0 && timeOption2.value ==0){
                            showToast("设置错误");
                            return;
                        }

                        setCloseTime(timeOption1.value,timeOption2.value,timeOption1,timeOption2);
                    }
                }
            })
            .setDividerColor(Color.parseColor("#cdcdcd"))
            .setTextColorCenter(Color.parseColor("#404040"))
            .build();

        // The bound is inclusive, giving 49 entries from 0 to 48, so a list index equals its hour
        // value.
        for (int i = 0; i <= 48; i++) {
            createTimeData(hours,i,i + "小时");
        }

        // minutes are offered in 5-minute steps
        for (int i = 0; i <= 55; i++) {
            // Keeps 0, 5, ..., 55, which is twelve entries, so picking index 3 means 15 minutes.
            if (i % 5 == 0) {
                createTimeData(minutes,i,i + "分钟");
            }
        }

        // The third column is null, so options3 in the listener carries no meaning.
        pickerView.setNPicker(hours,minutes,null);

        // Skips showing the picker once the activity is finishing, so no picker is attached to a
        // closing window.
        if (!isFinishing()) {
            pickerView.show();
        }

    }

    private void createTimeData(List<TimeOption> pickData,int value,String text) {
        TimeOption option = new TimeOption();
        option.text = text;
        option.value = value;
        pickData.add(option);
    }

    /**
     * Sends hour and minute as plain integers. The option objects come along only to label the
     * cell after success.
     */
    private void setCloseTime(final int hour,final int minute,final TimeOption timeOption1, final TimeOption timeOption2){
        showLoading();
        JSONObject object = new JSONObject();
        object.put("hour", hour);
        object.put("minute", minute);
        ApiExecManager.getInstance().asyncThorRequest("wdappser", "shopsetting.shopSetOrderCloseTime", "1.0", object, new Callback.DefaultCommonCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                hideLoading();
                // Builds the label from the option texts: 0h 30m gives "30分钟", 2h 0m gives "2小时",
                // and 2h 15m gives "2小时15分钟".
                if (timeOption1.value == 0){
                    mCloseOrderTime.setText(timeOption2.text);
                }else if(timeOption2.value == 0){
                    mCloseOrderTime.setText(timeOption1.text);
                }else{
                    mCloseOrderTime.setText(timeOption1.text + timeOption2.text);
                }
            }

            @Override
            public void onFail(IRequestError e) {
                showToast(e);
                hideLoading();
            }
        });
    }

    /**
     * A picker item that pairs the number sent to the server with the label shown in the picker
     * column, and that label is reused for the cell.
     */
    public static class TimeOption implements IPickerViewData {
        int value;
        String text;

        @Override
        public String getPickerViewText() {
            return text;
        }

    }
}
