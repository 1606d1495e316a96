/*
 * Serializable page of praise data: a list of PraiseInfo fans, a timestamp string and a
 * ShopManageTag. Each is held by reference and exposed through plain getters and setters with no
 * checks.
 */
package com.fenvolin.jalbelor.shop.management.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 ************************************
 * 
 * 点赞信息列表
 * 
 ************************************
 */
public class PraiseInfos implements Serializable {

    private static final long serialVersionUID = 5854181608029307346L;

    /**
     * 我的粉丝
     */
    private ArrayList<PraiseInfo> fans_info;
    
    /**
     * 时间戳
     */
    private String timestamp;
    
    /**
     * 标签信息
     */
    private ShopManageTag tag_info;

    public ShopManageTag getTag_info() {
        return tag_info;
    }

    public void setTag_info(ShopManageTag tag_info) {
        this.tag_info = tag_info;
    }

    public ArrayList<PraiseInfo> getFans_info() {
        return fans_info;
    }

    public void setFans_info(ArrayList<PraiseInfo> fans_info) {
        this.fans_info = fans_info;
    }

    /**
     * The timestamp is kept as the raw string it was given; no parsing or format check is done.
     */
    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
    
}
