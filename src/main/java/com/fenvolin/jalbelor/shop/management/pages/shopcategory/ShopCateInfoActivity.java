/*
 * Shows the shop's category and a donut chart of how its products are spread across categories,
 * fetched from the shop.category.getCategory call. onCreate registers a local broadcast receiver
 * and starts loadCategory. On success, onResponseSuccess fills the two name labels, gives each
 * distribution entry a colour resource, then draws the chart and its legend grid from that same
 * list. If the result is null, or its distribution is null or empty, it shows the no-category view
 * instead. The receiver only sets bNeedRefreshOnlyShop, and onResume consumes that flag to reload
 * once, so a change announced by another page such as ShopSuggestCategoryActivity is fetched when
 * this page comes back to the front.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopcategory;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.fenvolin.android.lib.wdutils.WDLocalBroadcastUitl;
import com.fenvolin.lib.design.utils.DensityUtils;
import com.fenvolin.lib.design.widget.dialog.TextAlertDialog;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.LogModule;
import com.fenvolin.jalbelor.base.util.SendStatisticsLog;
import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.network.api.IRequestError;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.util.ReportLog;
import com.fenvolin.jalbelor.shop.management.model.ShopCategoryChart;
import com.fenvolin.jalbelor.shop.management.model.ShopCategoryResult;
import com.fenvolin.jalbelor.shop.management.pages.view.CircleImageView;
import com.fenvolin.jalbelor.shop.management.pages.view.GridLayout;
import com.fenvolin.jalbelor.shop.management.service.ShopService;
import com.qualator.framework.Framework;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 店铺类目信息页面
 */
public class ShopCateInfoActivity extends BaseActivity {
    /**
     * 主营类目饼状图
     */
    @BindView(R.id.piechart)
    PieChart piechart;

    /**
     * 主营类目饼状图的描述
     */
    @BindView(R.id.piechart_des_layout)
    GridLayout piechart_des_layout;

    /**
     * 店铺类目名称
     */
    @BindView(R.id.sm_category_name)
    TextView sm_category_name;

    /**
     * 推荐主营类目名称
     */
    @BindView(R.id.sm_main_category_name)
    TextView sm_main_category_name;

    /**
     * 主营类目饼状图layout
     */
    @BindView(R.id.piechart_layout)
    View piechart_layout;

    /**
     * 无主营类目布局
     */
    @BindView(R.id.no_main_category)
    View no_main_category;

    /**
     * Palette of ten colour resource ids handed out by list position in addColorToData; the chart
     * slices and the legend circles both read the id stored on each entry, so a slice and its
     * legend row share a colour.
     */
    private int[] colors = new int[]{
            R.color.color_188cc8, R.color.color_20b2e1, R.color.color_7fc735, R.color.color_ffa500,
            R.color.color_f33749, R.color.color_d0237d, R.color.color_ffc249, R.color.color_ff7d00,
            R.color.color_5a559f, R.color.color_95e545};

    /**
     * Overwritten on every successful load; setCategoryString only pushes non-empty values to the
     * labels, so an empty name leaves the label's earlier text in place.
     */
    private String mCategoryName;
    private String mMainCategoryName;

    /**
     * Held so onDestroy can unregister the same instance; null before registration and after
     * unregistering.
     */
    private BroadcastReceiver receiver = null;

    /**
     * Set by the broadcast receiver and cleared in onResume, so the reload waits until this page
     * is visible instead of running while another page is on top.
     */
    private boolean bNeedRefreshOnlyShop = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_shop_cate_info_activity);
        ButterKnife.bind(this);
        // Stays registered until onDestroy, so broadcasts sent while another page covers this one
        // still set the refresh flag.
        registerShopChangeReceiver();
        // The loading dialog opened here is closed by either callback of loadCategory.
        getDecorViewDelegate().showLoadingDialog(true, true);
        loadCategory();
    }

    /**
     * 注册 监听修改店铺信息变更
     */
    private void registerShopChangeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.fenvolin.jalbelor.action.shopInfoHasChanged");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Only sets the flag; no request is made from inside the receiver.
                if (action != null && action.equals("com.fenvolin.jalbelor.action.shopInfoHasChanged")) {
                    bNeedRefreshOnlyShop = true;
                }
            }
        };
        // Registered on the application context rather than this activity, and the anonymous
        // receiver holds a reference to this activity, so it has to be unregistered in onDestroy.
        WDLocalBroadcastUitl.registerReceiver(Framework.appContext(), receiver, intentFilter);
    }

    /**
     * 点击了店铺类目标题
     */
    @OnClick(R.id.category_title)
    void categoryTitleClick() {
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_021626, null, null, new String[0]);
        // Shows a fixed explanation of how the main category is derived; the positive button only
        // dismisses it and the negative button has no listener.
        TextAlertDialog dialog = (TextAlertDialog) new TextAlertDialog.Builder(this)
                .setMessage("主营类目根据店铺内在售商品的类目分布，由系统自动识别得到。在售商品发生变化后，主营类目会重新计算。")
                .setNegativeButton("", null)
                .setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * 点击了选择类目
     */
    @OnClick(R.id.sm_catetory_select)
    void catetorySelecteClick() {
        SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_021627, null, null, new String[0]);
        // Opens the category selection page by its registered name through ShopService; returning
        // from it reloads nothing unless a shopInfoHasChanged broadcast has set the refresh flag.
        ShopService.getInstance().openPage(this, "SMShopCategoryPage");
    }

    @Override
    protected String getCustomerTitle() {
        return "";
    }

    /**
     * 设置店铺类目文字信息
     */
    private void setCategoryString() {
        if (!TextUtils.isEmpty(mMainCategoryName)) {
            sm_main_category_name.setText(mMainCategoryName);
        }
        if (!TextUtils.isEmpty(mCategoryName)) {
            sm_category_name.setText(mCategoryName);
        }
    }

    /**
     * 未设置类目的显示
     */
    private void showNoMainCategory() {
        // Used both for a null result and for a null or empty distribution; in the second case the
        // name labels may already have been filled.
        no_main_category.setVisibility(View.VISIBLE);
        piechart_layout.setVisibility(View.GONE);
    }

    /**
     * 显示主营类目饼状图标识说明
     */
    private void showPieChartDes(List<ShopCategoryChart> list) {
        // Layout depends on list size: up to three entries use one column with an 85 dp left
        // margin, and four or more use two columns with a 20 dp margin if any name is longer than
        // six characters, else 35 dp. For example, five entries with names of at most six
        // characters give two columns at 35 dp.
        if (null != list && list.size() > 0) {
            boolean bLong = false;
            boolean twoColumns = false;
            int listSize = list.size();
            if (listSize <= 3) {
                piechart_des_layout.setColumns(1);
                LinearLayout.LayoutParams params =
                        (LinearLayout.LayoutParams) piechart_des_layout.getLayoutParams();
                params.leftMargin = DensityUtils.dip2px(this, 85);
                piechart_des_layout.setLayoutParams(params);
            } else {
                piechart_des_layout.setColumns(2);
                LinearLayout.LayoutParams params =
                        (LinearLayout.LayoutParams) piechart_des_layout.getLayoutParams();
                // An entry with an empty name makes the method return here, after the column count
                // is set but before the old legend views are removed, so the legend is not
                // rebuilt.
                for (ShopCategoryChart chart : list) {
                    if (!TextUtils.isEmpty(chart.category_name)) {
                        if (chart.category_name.length() > 6) {
                            bLong = true;
                        }
                    } else {
                        return;
                    }
                }
                if (bLong) {
                    params.leftMargin = DensityUtils.dip2px(this, 20);
                } else {
                    params.leftMargin = DensityUtils.dip2px(this, 35);
                }
                piechart_des_layout.setLayoutParams(params);
                twoColumns = true;
            }

            // Cleared before adding so a reload replaces the legend rather than appending to it.
            piechart_des_layout.removeAllViews();
            if (twoColumns) {
                // 平均分配，两个一行，最多两列
                List<ShopCategoryChart> listData = convertData(list);
                for (ShopCategoryChart chart : listData) {
                    View view = createPieChartDesView(chart);
                    piechart_des_layout.addView(view);
                }
            } else {
                // 按顺序排列，一行一个
                for (ShopCategoryChart chart : list) {
                    View view = createPieChartDesView(chart);
                    piechart_des_layout.addView(view);
                }
            }
        }
    }

    /**
     * Splits the list at Math.round(size / 2f), which puts the extra item of an odd count in the
     * first half, then interleaves the halves. With five entries a..e the split point is
     * round(2.5) = 3, left is a,b,c, right is d,e, and the result is a,d,b,e,c; with four entries
     * it is a,c,b,d. The same objects come back reordered, and the input list is not changed.
     */
    private List<ShopCategoryChart> convertData(List<ShopCategoryChart> list) {
        List<ShopCategoryChart> left = new ArrayList<>();
        List<ShopCategoryChart> right = new ArrayList<>();
        List<ShopCategoryChart> newList = new ArrayList<>();
        int total = list.size();
        if (total > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (i < Math.round(list.size() / 2f)) {
                    left.add(list.get(i));
                } else {
                    right.add(list.get(i));
                }
            }
        }
        // Left is never shorter than right, so looping over left and guarding the right index
        // visits every item exactly once.
        for (int j = 0; j < left.size(); j++) {
            newList.add(left.get(j));
            if (j < right.size()) {
                newList.add(right.get(j));
            }
        }
        return newList;
    }

    /**
     * 设置饼状图标识说明内容
     */
    private View createPieChartDesView(final ShopCategoryChart info) {
        // Inflated without a parent; the caller adds it to the grid.
        View layout = LayoutInflater.from(this).inflate(R.layout.sm_piechart_des_item, null);
        TextView label = layout.findViewById(R.id.piechart_des_text);
        TextView ratio = layout.findViewById(R.id.piechart_des_percent);
        CircleImageView image = layout.findViewById(R.id.piechart_des_circle);

        // When the name is empty, both texts keep their layout defaults while the colour circle is
        // still set below.
        if (!TextUtils.isEmpty(info.category_name)) {
            DecimalFormat df = new DecimalFormat("0.0");

            label.setText(info.category_name);
            // ratio is treated as a fraction: 0.256 becomes 25.6 and shows as 25.6%, with
            // DecimalFormat rounding half-even to one decimal place.
            ratio.setText(df.format(info.ratio * 100) + "%");
        }

        // Zero means no colour was assigned; addColorToData runs before this, so normally every
        // entry has one.
        if (info.colorResID > 0) {
            image.setImageResource(info.colorResID);
        }
        return layout;
    }

    /**
     * 显示饼状图
     */
    private void showPieChart(final List<ShopCategoryChart> list) {
        // onResponseSuccess hides the no-category view before calling this, so only the chart
        // shows.
        piechart_layout.setVisibility(View.VISIBLE);
        
        // Percent mode is off because setData already scales ratio to percent; PercentFormatter on
        // the data then only appends the percent sign.
        piechart.setUsePercentValues(false);
        piechart.getDescription().setEnabled(false);

        piechart.setExtraOffsets(5, 10, 5, 5);
        piechart.setDragDecelerationFrictionCoef(0.95f);

        piechart.setDrawHoleEnabled(true);
        piechart.setHoleColor(Color.WHITE);

        // Hole radius is a percentage of the chart radius, leaving the slices as a ring.
        piechart.setHoleRadius(58f);

        piechart.setRotationAngle(0);
        piechart.setRotationEnabled(true);
        piechart.setHighlightPerTapEnabled(true);

        setData(list);

        // Animates the slices in over 1400 ms along the Y axis.
        piechart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        Legend l = piechart.getLegend();
        l.setEnabled(false);
    }

    /**
     * Builds one slice per entry in list order, with the colour list built in parallel so colour i
     * matches slice i. Each entry must already carry a valid colour resource id from
     * addColorToData, since getColor on an id of 0 throws.
     */
    private void setData(List<ShopCategoryChart> list) {
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        ArrayList<Integer> pieData = new ArrayList<Integer>();
        int i;
        for(i=0; i<list.size(); i++) {
            ShopCategoryChart info = list.get(i);
            PieEntry entry = new PieEntry(info.ratio * 100);
            pieData.add(getResources().getColor(info.colorResID));
            entries.add(entry);
        }

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(pieData);

        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);

        piechart.setData(data);

        // undo all highlights
        piechart.highlightValues(null);
    }

    /**
     * 加载店铺类目信息
     */
    private void loadCategory() {
        // Reports the start of the request; the success and failure callbacks report the outcome.
        ReportLog.reportEvent("shop.category.getCategory", "start");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("source",1);
        // Asynchronous, and both callbacks close the loading dialog; onResume calls this without
        // first showing that dialog.
        ApiExecManager.getInstance().asyncThorRequest("wdshop", "shop.category.getCategory",
                "1.0", jsonObject, new Callback.DefaultCommonCallback<ShopCategoryResult>() {

            @Override
            public void onSuccess(ShopCategoryResult result) {
                ReportLog.reportEvent("shop.category.getCategory", "success", "result", String.valueOf(result));
                // 隐藏loading框
                getDecorViewDelegate().dismissLoadingDialog();
                if (result != null) {
                    onResponseSuccess(result);
                }
                else {
                    // 未设置主营类目
                    showNoMainCategory();
                }
            }

            @Override
            public void onFail(IRequestError e) {
                ReportLog.reportRequestError("shop.category.getCategory", e);
                // 隐藏loading框
                getDecorViewDelegate().dismissLoadingDialog();

                getDecorViewDelegate().showError(true, false, e.getErrorMsg());
            }
        });
    }

    /**
     * Order matters: colours must be assigned before showPieChart and showPieChartDes, because
     * both read colorResID from the same list objects.
     */
    private void onResponseSuccess(ShopCategoryResult result) {
        mCategoryName = result.category_name;
        mMainCategoryName = result.category_recommend;

        setCategoryString();
        if (result.distribution != null && result.distribution.size() > 0) {
            no_main_category.setVisibility(View.GONE);
            addColorToData(result.distribution);
            showPieChart(result.distribution);
            showPieChartDes(result.distribution);
        }
        else {
            // 未设置主营类目
            showNoMainCategory();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ReportLog.reportPageView("");

        // The flag is cleared before loading, so one broadcast causes one reload however many
        // times the page resumes.
        if(bNeedRefreshOnlyShop) {
            bNeedRefreshOnlyShop = false;
            loadCategory();
        }
    }

    @Override
    protected boolean isNeedLoadStatusView() {
        return true;
    }

    @Override
    protected boolean isNeedTitleBar() {
        return true;
    }

    /**
     * Base activity's reload hook; like onCreate, it reopens the loading dialog before requesting
     * again.
     */
    @Override
    public void onReload() {
        // 显示loading框
        getDecorViewDelegate().showLoadingDialog(true, true);
        loadCategory();
    }

    /**
     * Mutates each entry in place, so the colour travels with the object into both chart and
     * legend. With twelve entries, index 11 gets colors[11 % 10] = colors[1].
     */
    private void addColorToData(List<ShopCategoryChart> data) {
        // Past the last of colors, the colours repeat in turn.
        for(int i=0; i<data.size(); i++) {
            ShopCategoryChart chart = data.get(i);
            chart.colorResID = colors[i % colors.length];
        }
    }

    @Override
    protected void onDestroy() {
        // The null check and the nulling below let the unregister run only once.
        if(receiver != null) {
            WDLocalBroadcastUitl.unregisterReceiver(Framework.appContext(), receiver);
            receiver = null;
        }
        super.onDestroy();
    }
}
