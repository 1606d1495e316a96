/*
 * Bundles the tag lists for one tag section: selected, own and select tags as flat ShopTag lists,
 * and recommended tags split into ShopTagGroup entries, plus a time held as a string. The
 * accessors only store and return references and never check that the lists agree with each other.
 */
package com.fenvolin.jalbelor.shop.management.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopTagSection implements Serializable {

    private static final long serialVersionUID = 5285238225919833834L;

    private ArrayList<ShopTag> selected_tags;

    private ArrayList<ShopTag> my_tags ;

    private ArrayList<ShopTagGroup> recommend_tags;

    private String last_time;

    /**
     * Separate from selected_tags, with its own accessors, so setting one leaves the other
     * unchanged.
     */
    private ArrayList<ShopTag> select_tags;

    public ArrayList<ShopTag> getSelected_tags() {
        return selected_tags;
    }

    public void setSelected_tags(ArrayList<ShopTag> selected_tags) {
        this.selected_tags = selected_tags;
    }

    public ArrayList<ShopTag> getMy_tags() {
        return my_tags;
    }

    public void setMy_tags(ArrayList<ShopTag> my_tags) {
        this.my_tags = my_tags;
    }

    public ArrayList<ShopTagGroup> getRecommend_tags() {
        return recommend_tags;
    }

    public void setRecommend_tags(ArrayList<ShopTagGroup> recommend_tags) {
        this.recommend_tags = recommend_tags;
    }

    public String getLast_time() {
        return last_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public ArrayList<ShopTag> getSelect_tags() {
        return select_tags;
    }

    public void setSelect_tags(ArrayList<ShopTag> select_tags) {
        this.select_tags = select_tags;
    }
}
