/*
 * Tree of selectable regions. CityResult holds the top-level CityModel list, and each CityModel
 * carries address_id, parent_id, its own child list and a selecteds list for picks under that
 * node.
 */
package com.fenvolin.jalbelor.shop.management.model;

import com.fenvolin.lib.design.widget.picker.model.IPickerViewData;

import java.io.Serializable;
import java.util.ArrayList;

public class CityResult implements Serializable{
    public ArrayList<CityModel> list;

    public static class CityModel implements IPickerViewData, Serializable{
        public int address_id;
        public int parent_id;
        public String address_name;
        // UI逻辑需要 是否选择
        public boolean isSelected;
        // UI逻辑需要 记录当前节点下的数据,两级节点数据需要
        public ArrayList<CityModel> selecteds;

        public ArrayList<CityModel> list;

        /**
         * Picker widgets show address_name as the item label; a null name yields null text.
         */
        @Override
        public String getPickerViewText() {
            return address_name;
        }
    }
}
