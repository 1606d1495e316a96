package com.fenvolin.jalbelor.shop.management.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A shop category: an entry of the category tree (shop_category_list, with sub_category one level
 * down), and also the shop's current category (shop.category.getCategory), whose text for the
 * shop info screen is category_recommend.
 */
public class ShopCategory implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    private String category_name;

    /**
     * Null, not empty, when the key is absent.
     */
    private ArrayList<ShopCategory> sub_category;

    /**
     * Public with no accessor, read and written under its own name.
     */
    public String category_recommend;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public ArrayList<ShopCategory> getSub_category() {
        return sub_category;
    }

    public void setSub_category(ArrayList<ShopCategory> sub_category) {
        this.sub_category = sub_category;
    }
}
