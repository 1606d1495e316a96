/*
 * Carries one shop's dream-wall entry as six string fields, each with a plain getter and setter
 * and no checks or conversion.
 */
package com.fenvolin.jalbelor.shop.management.model;

/**
 * One shop's entry on the dream wall. All values are strings as received.
 */
public class DreamWallItem {

    /**
     * Kept as text like every other field, even where the value is numeric.
     */
    private String dream_id;

    private String shop_name;

    private String shop_logo;

    private String shop_url;

    /* 开店天数 */
    private String open_days;

    /* 梦想宣言 */
    private String dream_declare;

    public String getDream_id() {
        return dream_id;
    }

    public void setDream_id(String dream_id) {
        this.dream_id = dream_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public void setShop_logo(String shop_logo) {
        this.shop_logo = shop_logo;
    }

    public String getShop_url() {
        return shop_url;
    }

    public void setShop_url(String shop_url) {
        this.shop_url = shop_url;
    }

    /**
     * open_days comes back as the raw string, so a caller that needs a number of days must parse
     * it, and be ready for null or non-numeric text.
     */
    public String getOpen_days() {
        return open_days;
    }

    public void setOpen_days(String open_days) {
        this.open_days = open_days;
    }

    public String getDream_declare() {
        return dream_declare;
    }

    public void setDream_declare(String dream_declare) {
        this.dream_declare = dream_declare;
    }
}
