/*
 * Serializable location result holding a list of POIItem candidates, an AddressPOI with address
 * details and a UserPOI with a detailed address. Each of these three is exposed through a getter
 * and setter that pass the stored reference itself.
 */
package com.fenvolin.jalbelor.shop.management.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 ************************************
 * 
 * 所在位置信息
 * 
 ************************************
 */
public class POI implements Serializable {

    private static final long serialVersionUID = 4325639318704377057L;

    /**
     * POI列表
     */
    private ArrayList<POIItem> list;
    
    /**
     * 地址信息
     */
    private String address;

    /**
     * 地址详细信息
     */
    private AddressPOI ad_info;
    
    /**
     * 详细地址信息
     */
    private UserPOI user_poi;

    /**
     * Returns the list field directly, so callers that modify it change this object's contents.
     */
    public ArrayList<POIItem> getList() {
        return list;
    }

    public void setList(ArrayList<POIItem> list) {
        this.list = list;
    }

    public AddressPOI getAd_info() {
        return ad_info;
    }

    public void setAd_info(AddressPOI ad_info) {
        this.ad_info = ad_info;
    }

    public UserPOI getUser_poi() {
        return user_poi;
    }

    public void setUser_poi(UserPOI user_poi) {
        this.user_poi = user_poi;
    }
    
}
