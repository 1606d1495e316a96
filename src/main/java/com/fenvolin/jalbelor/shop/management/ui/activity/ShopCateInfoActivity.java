/*
 * Shows the shop's main category screen. On create it registers a local broadcast receiver, shows
 * a loading dialog and requests the category result from the server. A result fills the two name
 * labels. When its distribution list is non-empty, each slice gets a colour, a donut pie chart is
 * drawn and a legend grid is built beside it. A null result or an empty distribution shows the
 * empty view instead. The receiver only sets a flag, which onResume consumes to reload once, and
 * onDestroy unregisters the receiver.
 */
package com.fenvolin.jalbelor.shop.management.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.lib.design.utils.DensityUtils;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.boostbus.api.IBoostbusService;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.ApiUrl;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.ShopCategoryChart;
import com.fenvolin.jalbelor.shop.management.model.ShopCategoryResult;
import com.fenvolin.jalbelor.shop.management.ui.view.CircleImageView;
import com.fenvolin.jalbelor.shop.management.ui.view.GridLayout;
import com.qualator.framework.Framework;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 店铺主营类目界面
 */
public class ShopCateInfoActivity extends BaseActivity {

    private PieChart pieChart;

    private TextView categoryNameView;
    private TextView mainCategoryNameView;
    private View noMainCategoryView;
    private View pieChartLayout;
    private GridLayout descriptionLayout;

    /**
     * Last names received from the server; updateCategoryNames skips an empty value, so its label
     * keeps whatever text it already had.
     */
    private String categoryName;
    private String categoryRecommend;

    /**
     * Ten slice colours used in list order. assignSliceColors uses them only for lists of at most
     * ten items; fillPieData fills the rest with index i modulo 10, so the eleventh item (i = 10)
     * reuses the first colour.
     */
    private int[] colorResIds = new int[]{R.color.color_188cc8, R.color.color_20b2e1,
            R.color.color_7fc735, R.color.color_ffa500, R.color.color_f33749,
            R.color.color_d0237d, R.color.color_ffc249, R.color.color_ff7d00,
            R.color.color_5a559f, R.color.color_95e545};

    /**
     * Kept so onDestroy can unregister the same instance; reset to null afterwards so
     * unregistering happens once.
     */
    private BroadcastReceiver shopInfoReceiver = null;
    /**
     * Set by the receiver and cleared in onResume before reloading, so any number of broadcasts
     * between two resumes causes a single reload.
     */
    private boolean shopInfoChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_shop_cate_info_activity);
        findViews();
        setListeners();
        registerShopInfoReceiver();
        //开始加载数据
        getDecorViewDelegate().showLoadingDialog(true,true);
        // Both callbacks of loadCategories dismiss the loading dialog shown just above.
        loadCategories();
    }

    private void registerShopInfoReceiver(){
        IntentFilter filter = new IntentFilter();
        // The same action string is sent by ShopCategoryActivity after a category is saved.
        filter.addAction("com.fenvolin.jalbelor.action.shopInfoHasChanged");
        shopInfoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if(action != null){
                    if(action.equals("com.fenvolin.jalbelor.action.shopInfoHasChanged")){
                        // Only a flag is set here; the reload waits for onResume so no request is
                        // made while this screen is in the background.
                        shopInfoChanged = true;
                    }
                }
            }
        };
        // Registered on the application context through the local broadcast helper; onDestroy
        // unregisters it with the same context.
        WDLocalBroadcastUitl.registerReceiver(Framework.appContext(), shopInfoReceiver, filter);
    }

    protected boolean isNeedLoadStatusView() {
        return true;
    }

    private void findViews() {
        pieChartLayout = findViewById(R.id.piechart_layout);
        noMainCategoryView = findViewById(R.id.no_main_category);
        descriptionLayout = (GridLayout) findViewById(R.id.piechart_des_layout);
        pieChart = (PieChart) findViewById(R.id.piechart);
        categoryNameView = (TextView) findViewById(R.id.sm_category_name);
        mainCategoryNameView = (TextView) findViewById(R.id.sm_main_category_name);
    }

    private void setListeners() {
        findViewById(R.id.category_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs a user event, then explains with a one-button dialog how the main category
                // is derived.
                SendStatisticsLog.sendUserLog(R.string.flurry_021626, null,null, new String[0]);
                TextAlertDialog alertDialog = new TextAlertDialog.Builder(ShopCateInfoActivity.this)
                        .setMessage("主营类目根据店铺内在售商品的类目分布，由系统自动识别得到。在售商品发生变化后，主营类目会重新计算。")
                        .setNegativeButton("", null)
                        .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .create();
                alertDialog.show();
            }
        });
        findViewById(R.id.sm_catetory_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendStatisticsLog.sendUserLog(R.string.flurry_021627, null,null, new String[0]);
                // The service is looked up by name and asked to open the page registered as
                // "SMShopCategoryPage".
                IBoostbusService boostbusService = (IBoostbusService) Framework.service("boostbus_service");
                boostbusService.openPage(ShopCateInfoActivity.this, "SMShopCategoryPage");
            }
        });
    }

    /**
     * Each label is set only when its value is non-empty, so an empty field from the server never
     * clears a label.
     */
    private void updateCategoryNames() {
        if(!TextUtils.isEmpty(categoryRecommend)){
            mainCategoryNameView.setText(categoryRecommend);
        }
        if(!TextUtils.isEmpty(categoryName)){
            categoryNameView.setText(categoryName);
        }
    }

    /**
     * Mirror of the first two steps of setupPieChart: shows the empty view and hides the chart
     * block.
     */
    private void showEmptyState() {
        noMainCategoryView.setVisibility(View.VISIBLE);
        pieChartLayout.setVisibility(View.GONE);
    }

    /**
     * Builds the legend grid. Up to three items use one column with an 85dp left margin. Four or
     * more use two columns, with a 20dp margin if any name is longer than six characters and 35dp
     * otherwise, and are reordered by interleaveColumns. A null or empty list leaves the layout as
     * it was.
     */
    private void fillDescriptionLayout(List<ShopCategoryChart> list) {
        if (list != null && list.size() > 0) {
            boolean isNeedInterleave = false;
            if (list.size() <= 3) {
                //设置成单列布局
                descriptionLayout.setColumns(1);
                LinearLayout.LayoutParams piechartDesParams = (LinearLayout.LayoutParams) descriptionLayout.getLayoutParams();
                piechartDesParams.leftMargin = DensityUtils.dip2px(this,85);
                descriptionLayout.setLayoutParams(piechartDesParams);
            } else {
                //设置成两列布局
                isNeedInterleave = true;
                descriptionLayout.setColumns(2);
                LinearLayout.LayoutParams piechartDesParams = (LinearLayout.LayoutParams) descriptionLayout.getLayoutParams();
                boolean hasLongText = false;
                for(ShopCategoryChart chart : list){
                    if(chart.category_name != null && chart.category_name.length() > 6){
                        hasLongText = true;
                    }
                }
                if(hasLongText){
                    piechartDesParams.leftMargin = DensityUtils.dip2px(this,20);
                }else{
                    piechartDesParams.leftMargin = DensityUtils.dip2px(this,35);
                }
                descriptionLayout.setLayoutParams(piechartDesParams);
            }
            // Cleared before adding so a reload from onResume replaces the old legend items
            // instead of appending to them.
            descriptionLayout.removeAllViews();
            if(!isNeedInterleave){
                //顺序排列
                for (ShopCategoryChart sc : list) {
                    descriptionLayout.addView(createDescriptionItem(sc));
                }
            }else{
                //把前半部分和后半部分交叉排列，使两列分别按顺序显示
                List<ShopCategoryChart> resultList = interleaveColumns(list);
                for (ShopCategoryChart sc : resultList) {
                    descriptionLayout.addView(createDescriptionItem(sc));
                }
            }
        }
    }

    /**
     * Splits the list into a first half of round(n/2) items and a second half of the rest, then
     * alternates them. For n = 5, round(2.5) = 3, so the left half is 0,1,2 and the right half
     * 3,4, merged as 0,3,1,4,2. Read in rows of two, this puts 0,1,2 in the first column and 3,4
     * in the second. An empty list returns an empty list.
     */
    private List<ShopCategoryChart> interleaveColumns(List<ShopCategoryChart> list){
        List<ShopCategoryChart> list_left = new ArrayList<ShopCategoryChart>();
        List<ShopCategoryChart> list_right = new ArrayList<ShopCategoryChart>();
        List<ShopCategoryChart> list_middle = new ArrayList<ShopCategoryChart>();
        if(list.size() > 0){
            for(int i=0; i<list.size(); i++){
                // round(n/2) is never below n/2, so the first half is never shorter than the
                // second.
                if(i < Math.round(list.size() / 2f)){
                    list_left.add(list.get(i));
                }else{
                    list_right.add(list.get(i));
                }
            }
        }
        //交叉合并两个列表，如果结果数量因有多余则添加到末端
        for(int i=0; i<list_left.size(); i++){
            list_middle.add(list_left.get(i));
            // For odd sizes the second half is one item short, so the last left item is appended
            // alone at the end.
            if(i < list_right.size()){
                list_middle.add(list_right.get(i));
            }
        }
        return list_middle;
    }

    /**
     * 构建饼状图描述项
     */
    private View createDescriptionItem(ShopCategoryChart sc) {
        View item = LayoutInflater.from(ShopCateInfoActivity.this).inflate(R.layout.sm_piechart_des_item, null);
        TextView textView = (TextView) item.findViewById(R.id.piechart_des_text);
        TextView percentView = (TextView) item.findViewById(R.id.piechart_des_percent);
        CircleImageView circleImageView = (CircleImageView) item.findViewById(R.id.piechart_des_circle);
        // Text and percent are both set only for a named item; an unnamed item keeps the layout's
        // default texts.
        if (!TextUtils.isEmpty(sc.category_name)) {
            DecimalFormat df = new DecimalFormat("0.0");
            textView.setText(sc.category_name);
            // ratio is a fraction; 0.256 becomes 25.6 and is shown as "25.6%".
            percentView.setText(df.format(sc.ratio * 100) + "%");
        }
        // Zero means no colour was assigned. showResult runs setupPieChart first, and fillPieData
        // gives every item a colour, so the legend circle matches its slice.
        if (sc.colorResID > 0) {
            circleImageView.setImageResource(sc.colorResID);
        }
        return item;
    }

    /**
     * 开始画饼状图
     */
    private void setupPieChart(List<ShopCategoryChart> list) {
        noMainCategoryView.setVisibility(View.GONE);
        pieChartLayout.setVisibility(View.VISIBLE);
        //如果使用百分比显示，图表中将不使用后台返回的真实占比，而是当成总占比为100%，重新计算每个饼的百分比
        pieChart.setUsePercentValues(false);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(5, 10, 5, 5);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setHoleRadius(58f);
        pieChart.setRotationAngle(0);
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);
        // Data must be set before animateY, which animates the chart's current data.
        fillPieData(list);
        //图表初始化加圆弧动画
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        // 隐藏图例
        pieChart.getLegend().setEnabled(false);
    }

    /**
     * 填充饼图的数据
     */
    private void fillPieData(List<ShopCategoryChart> list) {
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int i = 0; i < list.size(); i++) {
            ShopCategoryChart sc = list.get(i);
            //将饼的占比乘以100转为百分数
            PieEntry entry = new PieEntry(sc.ratio * 100);
            // getColor needs a valid colour resource, so items without one from assignSliceColors
            // take a colour from colorResIds in turn.
            if (sc.colorResID == 0) {
                // For lists of at most ten items this gives the same colour assignSliceColors
                // chose, because i modulo 10 equals i there.
                sc.colorResID = colorResIds[i % colorResIds.length];
            }
            // colors and entries are filled in the same loop, so colour index i belongs to slice
            // i.
            colors.add(getResources().getColor(sc.colorResID));
            entries.add(entry);
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(colors);
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        pieChart.setData(data);
        // 取消高亮显示
        pieChart.highlightValues(null);
    }

    /**
     * Sends an empty parameter map. onResume also calls this without showing the dialog first;
     * dismissing it then is harmless. On failure the base activity's error view shows the message,
     * and onReload retries.
     */
    private void loadCategories() {
        ApiExecManager.getInstance()
                .asyncEncryptRequest(ApiUrl.createUrl("wd/shop/category/getCategory"),
                        new HashMap(), new Callback.DefaultCommonCallback<ShopCategoryResult>() {

                            @Override
                            public void onSuccess(ShopCategoryResult result) {
                                getDecorViewDelegate().dismissLoadingDialog();
                                // A null result is treated like an empty distribution.
                                if (result != null) {
                                    showResult(result);
                                } else {
                                    showEmptyState();
                                }
                            }

                            @Override
                            public void onFail(IRequestError error) {
                                getDecorViewDelegate().dismissLoadingDialog();
                                getDecorViewDelegate().showError(true, false, error.getErrorMsg());
                            }
                        });
    }

    /**
     * Names are updated in every case. Colour assignment comes before the chart and legend so both
     * read the same colorResID per item.
     */
    private void showResult(ShopCategoryResult result) {
        categoryName = result.category_name;
        categoryRecommend = result.category_recommend;
        updateCategoryNames();
        if(result.distribution != null && result.distribution.size() > 0) {
            //先分配好饼状图颜色
            assignSliceColors(result.distribution);
            //设置饼状图
            setupPieChart(result.distribution);
            //设置图表说明布局
            fillDescriptionLayout(result.distribution);
        }else{
            showEmptyState();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the request starts, so a broadcast that arrives during the
        // reload triggers one more reload on the next resume.
        if(shopInfoChanged){
            shopInfoChanged = false;
            loadCategories();
        }
    }

    @Override
    public void onReload() {
        // Same start as onCreate: loading dialog, then the request.
        getDecorViewDelegate().showLoadingDialog(true,true);
        loadCategories();
    }

    /**
     * 为每份饼片分配颜色
     */
    private void assignSliceColors(List<ShopCategoryChart> list) {
        // Longer lists are left untouched here, and fillPieData cycles through the colours for
        // them.
        if (list.size() <= colorResIds.length) {
            for (int i = 0 ; i < list.size(); i++) {
                ShopCategoryChart sc = list.get(i);
                sc.colorResID = colorResIds[i];
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before super.onDestroy.
        if (shopInfoReceiver != null) {
            WDLocalBroadcastUitl.unregisterReceiver(Framework.appContext(), shopInfoReceiver);
            shopInfoReceiver = null;
        }
        super.onDestroy();
    }

    protected boolean isNeedTitleBar() {
        return true;
    }

    protected String getCustomerTitle(){
        return "主营类目";
    }
}
