/*
 * Groups a list of ShopTag entries under one string id. ShopTagSection keeps a list of these
 * groups as its recommended tags, and the accessors pass the list reference through without
 * copying it.
 */
package com.fenvolin.jalbelor.shop.management.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopTagGroup implements Serializable {

    private static final long serialVersionUID = 926781287776334258L;

    private String group_id;


    private ArrayList<ShopTag> group_tags;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public ArrayList<ShopTag> getGroup_tags() {
        return group_tags;
    }

    public void setGroup_tags(ArrayList<ShopTag> group_tags) {
        this.group_tags = group_tags;
    }
}
