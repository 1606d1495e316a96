/*
 * Lets the user pick a country calling code from a list grouped under index headings, and returns
 * the choice to the caller. loadZoneCodeFile parses a JSON asset into zone entries. loadZoneData
 * then inserts a heading entry, marked by code -1, before each run of entries that share an index
 * string. The adapter shows headings and countries with two holder types, chosen by the sign of
 * the code. Clicking a country sets RESULT_OK with its code and name and finishes the activity;
 * clicking a heading leaves the screen as it is.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopservicephone;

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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.fenvolin.android.lib.wdutils.WDFileUtils;
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter;
import com.fenvolin.lib.design.adapter.recycler.holders.ItemViewHolder;
import com.fenvolin.lib.design.adapter.recycler.holders.creator.ViewHolderCreator;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.SMZoneInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SelectZoneActitvity extends BaseActivity {

    @BindView(R.id.RecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Filled once in onCreate and not reloaded afterwards.
     */
    private AbsAdapter<SMZoneInfo> mAbsAdatper;
    @Override
    protected String getCustomerTitle() {
        return getString(R.string.sm_select_country_zone);
    }

    @Override
    protected boolean isNeedTitleBar() {
        return true;
    }

    @Override
    protected boolean canBackHomePage() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_select_zone_activity);
        ButterKnife.bind(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAbsAdatper = new AbsAdapter<>(this, new ViewHolderCreator<SMZoneInfo>() {
            // index rows carry a negative code, country rows a real one
            @Override
            public int getItemViewType(int position, SMZoneInfo data) {
                if (data.mCode < 0) {
                    // Types 0 and 1 must match the check in getItemViewHolder below, or rows get
                    // the wrong holder.
                    return 0;
                }
                return 1;
            }

            @Override
            public Class<? extends ItemViewHolder<? extends SMZoneInfo>> getItemViewHolder(int viewType) {
                if (viewType == 0) {
                    return ZoneIndexItemHolder.class;
                }
                return ZoneCountryItemHolder.class;
            }
        });

        mRecyclerView.setAdapter(mAbsAdatper);
        // Loading runs on the main thread before the list is first shown. A failed load gives an
        // empty list and an empty screen.
        ArrayList<SMZoneInfo> infoArrayList = loadZoneData();
        mAbsAdatper.getDataSet().addAll(infoArrayList);
        mAbsAdatper.notifyDataSetChanged();
        mAbsAdatper.setOnItemClickListener(new AbsAdapter.OnItemClickListener<SMZoneInfo>() {
            @Override
            public boolean onItemClick(int position, SMZoneInfo item) {
                // Headings carry -1 and are ignored. A country's code goes back as a decimal
                // string, so code 7 is returned as "7".
                if (item.mCode >= 0) {
                    Intent intent = new Intent();
                    intent.putExtra("zoneCode", "" + item.mCode);
                    intent.putExtra("zoneName", item.mZoneName);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                return false;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Walks the entries in file order and adds a heading whenever the index string differs,
     * ignoring case, from the previous entry's. For example, index strings A, A, B give heading A,
     * entry, entry, heading B, entry. Grouping depends on the file already being ordered by index;
     * an index that reappears later gets a second heading.
     */
    private ArrayList<SMZoneInfo> loadZoneData() {
        ArrayList<SMZoneInfo> arrayList = new ArrayList<SMZoneInfo>();
        try {
            String cIndex = "";
            List<SMZoneInfo> infos = loadZoneCodeFile();
            for (int i = 0; i < infos.size(); i++) {
                SMZoneInfo info = infos.get(i);
                SMZoneInfo smZoneInfo = new SMZoneInfo();
                // A null index string never equals cIndex, so an entry with a null index always
                // gets its own heading.
                if (!cIndex.equalsIgnoreCase(info.mIndexStr)) {
                    SMZoneInfo newZoneInfoIndex = new SMZoneInfo();
                    newZoneInfoIndex.mCode = -1;
                    newZoneInfoIndex.mZoneName = info.mIndexStr;
                    newZoneInfoIndex.mIndexStr = info.mIndexStr;
                    arrayList.add(newZoneInfoIndex);
                }
                smZoneInfo.mCode = info.mCode;
                smZoneInfo.mZoneName = info.mZoneName;
                smZoneInfo.mIndexStr = info.mIndexStr;
                cIndex = info.mIndexStr;
                arrayList.add(smZoneInfo);
            }
        } catch (Exception e) {
            // Any exception stops the walk, but the headings and entries added so far are still
            // returned.
            WDBusinessUtils.dealWithException(e);
        }
        return arrayList;
    }

    /**
     * Reads the asset as text, parses it as a JSON array, and maps each object's c, i and n fields
     * to code, index string and name. A malformed element is skipped by the inner catch. If
     * opening, reading or parsing fails, the method returns whatever it has collected, which may
     * be nothing.
     */
    private List<SMZoneInfo> loadZoneCodeFile() {
        List<SMZoneInfo> infoList = new ArrayList<SMZoneInfo>();
        InputStream is = null;
        try {
            is = getAssets().open("zh_zero_code.txt");
            String fileData = WDFileUtils.readStringFromIS(is);
            if (!TextUtils.isEmpty(fileData)) {
                JSONArray jsonArray = JSON.parseArray(fileData);
                for (int i = 0; i < jsonArray.size(); i++) {
                    try {
                        SMZoneInfo zoneinfo = new SMZoneInfo();
                        // getIntValue gives 0 when c is missing, so such an entry shows as a
                        // country with code 0 rather than as a heading.
                        zoneinfo.mCode = jsonArray.getJSONObject(i).getIntValue("c");
                        zoneinfo.mIndexStr = jsonArray.getJSONObject(i).getString("i");
                        zoneinfo.mZoneName = jsonArray.getJSONObject(i).getString("n");

                        infoList.add(zoneinfo);
                    } catch (Exception e) {
                        WDBusinessUtils.dealWithException(e);
                    }
                }
            }
        } catch (Exception e) {
            logger.e("load default category error", e);
            WDBusinessUtils.dealWithException(e);
        } finally {
            // The stream is closed in finally whether or not parsing succeeded.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                WDBusinessUtils.dealWithException(e);
            }
        }
        return infoList;
    }

    /**
     * Heading row; its TextView is looked up by hand in onViewCreated instead of through a binding
     * class.
     */
    public static class ZoneIndexItemHolder extends ItemViewHolder<SMZoneInfo> {

        TextView index_name;
        public ZoneIndexItemHolder(Context context, RecyclerView parent) {
            super(context, parent, R.layout.sm_zone_item);
        }

        @Override
        protected void onBindViewHolder(int position, SMZoneInfo data) {
            index_name.setText(data.mIndexStr);
        }

        @Override
        protected void onViewCreated(View view) {
            index_name = (TextView) view.findViewById(R.id.index_name);
        }
    }

    /**
     * Country row; ButterKnife.bind in onViewCreated fills its fields through the matching binding
     * class.
     */
    public static class ZoneCountryItemHolder extends ItemViewHolder<SMZoneInfo> {

        @BindView(R.id.zone_name)
        TextView zone_name;

        @BindView(R.id.code_name)
        TextView code_name;

        public ZoneCountryItemHolder(Context context, RecyclerView parent) {
            super(context, parent, R.layout.sm_zero_item);
        }

        @Override
        protected void onBindViewHolder(int position, SMZoneInfo data) {
            if (data != null) {
                zone_name.setText(data.mZoneName);
                // The code gets a leading plus sign, so code 7 shows as +7.
                code_name.setText("+" + data.mCode);
            }
        }

        @Override
        protected void onViewCreated(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
