/*
 * Serializable search result pairing a list of SearchPOIItem matches with a UserPOI detailed
 * address. Both are stored and returned by reference through plain getters and setters.
 */
package com.fenvolin.jalbelor.shop.management.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 ************************************
 * 
 * 搜索POI信息结构体
 * 
 ************************************
 */
public class SearchPOI implements Serializable {

    /**
     * Fixed serialization id; keep it unchanged so stored instances still deserialize.
     */
    private static final long serialVersionUID = -926643418673891377L;

    /**
     * POI列表
     */
    private ArrayList<SearchPOIItem> list;

    /**
     * 详细地址信息
     */
    private UserPOI user_poi;

    public ArrayList<SearchPOIItem> getList() {
        return list;
    }

    public void setList(ArrayList<SearchPOIItem> list) {
        this.list = list;
    }

    public UserPOI getUser_poi() {
        return user_poi;
    }

    public void setUser_poi(UserPOI user_poi) {
        this.user_poi = user_poi;
    }

}
