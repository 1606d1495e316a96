/*
 * Pairs a list of ShopManageTag entries with one ShopTagShareInfo object. The accessors hand out
 * and store the same references, so changes made to a returned list show up in this object.
 */
package com.fenvolin.jalbelor.shop.management.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopManageTagProxy implements Serializable {

    private static final long serialVersionUID = 3939720501583607833L;

    private ArrayList<ShopManageTag> my_tags ;

    private ShopTagShareInfo share_info;

    public ShopTagShareInfo getShare_info() {
        return share_info;
    }

    public void setShare_info(ShopTagShareInfo share_info) {
        this.share_info = share_info;
    }

    public ArrayList<ShopManageTag> getMy_tags() {
        return my_tags;
    }

    public void setMy_tags(ArrayList<ShopManageTag> my_tags) {
        this.my_tags = my_tags;
    }
}
