/*
 * Holds the three text values the shop card shows, logo, name and notice, as a serializable bean
 * with a plain getter and setter for each.
 */
package com.fenvolin.jalbelor.shop.management.model;

import java.io.Serializable;

/**
 * The shop's name, logo and notice as the shop card shows them (ShopCardInfo.shop_service_getInfo).
 */
public class ShopSimpleInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The logo is kept as the string received; nothing here checks or loads it.
     */
    private String shop_logo;

    private String shop_name;

    /* 店铺公告 */
    private String note;

    public String getShop_logo() {
        return shop_logo;
    }

    public void setShop_logo(String shop_logo) {
        this.shop_logo = shop_logo;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
