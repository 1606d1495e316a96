/*
 * Shows a list of country or region dialing codes, grouped under index header rows, and returns
 * the picked code and name as the activity result. loadZonesFromAssets parses a JSON array from an
 * asset file. buildZoneList inserts a header row, marked by code -1, wherever the index value
 * changes. ZoneAdapter renders headers and code rows with different layouts, and only code rows
 * react to taps.
 */
package com.fenvolin.jalbelor.shop.management.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvolin.android.lib.wdutils.WDFileUtils;
import com.fenvolin.jalbelor.base.ui.activity.BaseActivity;
import com.fenvolin.jalbelor.base.ui.adapter.FenvoLinAdapter;
import com.fenvolin.jalbelor.base.util.WDBusinessUtils;
import com.fenvolin.jalbelor.shop.management.R;
import com.fenvolin.jalbelor.shop.management.model.SMZoneInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 选择国家/地区区号Activity
 *
 */
public class SelectZoneActitvity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sm_select_zone_activity);
        ListView zoneListView = (ListView)findViewById(R.id.zoneListView);
        ZoneAdapter zoneAdapter = new ZoneAdapter(this);
        zoneAdapter.appendData(buildZoneList());
        zoneListView.setAdapter(zoneAdapter);
    }

    protected boolean isNeedTitleBar() {
        return true;
    }

    protected String getCustomerTitle() {
        return getString(R.string.sm_select_country_zone);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Walks the parsed zones in order and inserts a header before each entry whose index differs,
     * ignoring case, from the previous one. For example, entries indexed A, A, B give header A,
     * A-row, A-row, header B, B-row. If an exception occurs, the rows built so far are returned.
     */
    private ArrayList<SMZoneInfo> buildZoneList(){
          ArrayList<SMZoneInfo> list = new ArrayList<SMZoneInfo>();
          try {
              List<SMZoneInfo> zoneList = loadZonesFromAssets();
              String indexStr = "";
              for(int i = 0; i < zoneList.size(); i++){
                  SMZoneInfo srcZone = zoneList.get(i);
                  SMZoneInfo destZone = new SMZoneInfo();
                  if(!indexStr.equalsIgnoreCase(srcZone.mIndexStr)){
                      SMZoneInfo indexInfo = new SMZoneInfo();
                      // A negative code is what marks a header row, both in getView's layout
                      // choice and in its reuse check.
                      indexInfo.mCode = -1;
                      indexInfo.mZoneName =srcZone.mIndexStr;
                      indexInfo.mIndexStr = srcZone.mIndexStr;
                      list.add(indexInfo);
                  }
                  destZone.mCode = srcZone.mCode;
                  destZone.mZoneName = srcZone.mZoneName;
                  destZone.mIndexStr = srcZone.mIndexStr;

                  indexStr = srcZone.mIndexStr;

                  list.add(destZone);
              }
          }catch (Exception e){
              WDBusinessUtils.dealWithException(e);
          }
        return list;
    }

    /**
     * Reads the whole asset as one JSON array of objects with keys c (int code), i (index) and n
     * (name). An entry that fails to parse is skipped alone. A failure opening or parsing the file
     * yields an empty or partial list. The stream is closed in finally.
     */
    private List<SMZoneInfo> loadZonesFromAssets() {
        InputStream is = null;
        List<SMZoneInfo> zones = new ArrayList<SMZoneInfo>();
        try {
            is = getAssets().open("zh_zero_code.txt");
            String jsonStr = WDFileUtils.readStringFromIS(is);
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONArray categoryArray = new JSONArray(jsonStr);
                for (int i = 0; i < categoryArray.length(); ++i) {
                    try {
                        SMZoneInfo info = new SMZoneInfo();
                        info.mCode = categoryArray.getJSONObject(i).getInt("c");
                        info.mIndexStr = categoryArray.getJSONObject(i).getString("i");
                        info.mZoneName = categoryArray.getJSONObject(i).getString("n");
                        zones.add(info);
                    } catch (Exception e) {
                        WDBusinessUtils.dealWithException(e);
                    }
                }
            }
        } catch (Exception e) {
            logger.e("load default category error", e);
            WDBusinessUtils.dealWithException(e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    WDBusinessUtils.dealWithException(e);
                }
            }
        }

        return zones;
    }

    protected boolean canBackHomePage() {
        return false;
    }

    public class ZoneAdapter extends FenvoLinAdapter<SMZoneInfo> {
        /**
         * Backing list for the adapter; appendData adds to it and removeAllData clears it.
         */
        private  ArrayList<SMZoneInfo> zones= new ArrayList<SMZoneInfo>();
        private LayoutInflater mInflater;
        public ZoneAdapter(Context context) {
            super(context);
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return (zones != null && !zones.isEmpty()) ? zones.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Clamps out-of-range positions instead of failing. With 5 zones, position 7 gives
            // index 4 and position -1 gives index 0; an empty list gives null.
            if (!zones.isEmpty()) {
                if (position >= zones.size()) {
                    position = zones.size() - 1;
                }
                if (position < 0) {
                    position = 0;
                }
                return zones.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object obj = getItem(position);
             if(obj != null){
                 final SMZoneInfo zone = (SMZoneInfo)obj;
                 // 索引行与区号行布局不同，类型不一致时不复用
                 if(null != convertView
                         && (((SMZoneInfo)convertView.getTag()).mCode*zone.mCode) < 0){
                     convertView = null;
                 }
                 if(zone.mCode < 0){
                     if (convertView == null) {
                         convertView = mInflater.inflate(R.layout.sm_zone_item, null);
                     }
                     TextView textIndex = (TextView) convertView.findViewById(R.id.index_name);
                     textIndex.setText(zone.mIndexStr);
                 }else{
                     if (convertView == null) {
                         convertView = mInflater.inflate(R.layout.sm_zero_item, null);
                     }
                     TextView textZoneName = (TextView) convertView.findViewById(R.id.zone_name);
                     textZoneName.setText(zone.mZoneName);

                     TextView textCode = (TextView) convertView.findViewById(R.id.code_name);
                     textCode.setText("+" + zone.mCode);
                     // Tapping a code row returns zoneCode as a string and zoneName with
                     // RESULT_OK, then closes the picker.
                     convertView.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             Intent intent = new Intent();
                             intent.putExtra("zoneCode", "" + zone.mCode);
                             intent.putExtra("zoneName", zone.mZoneName);
                             setResult(RESULT_OK, intent);
                             finish();
                         }
                     });
                 }
                 // Each returned view carries its SMZoneInfo, which the reuse check above reads
                 // back.
                 convertView.setTag(zone);
              }
           return convertView;
        }

        public void removeAllData()
        {
            zones.clear();
        }

        /**
         * Copies the given entries in order onto the end of the list.
         */
        public void appendData(List<SMZoneInfo> speicalZones) {
            for(int i = 0; i < speicalZones.size(); i++)
            {
                zones.add(speicalZones.get(i));
            }
        }
    }
}
