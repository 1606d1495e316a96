/*
 * One chart slice for a shop category: ids, name, ratio and a color resource id.
 */
package com.fenvolin.jalbelor.shop.management.model;

public class ShopCategoryChart{
    public int category_id;
    public int is_main;
    public String category_name;
    public float ratio;
    public int colorResID;
}
