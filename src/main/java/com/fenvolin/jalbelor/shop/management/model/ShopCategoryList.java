/*
 * Wraps a public list of ShopCategory entries, null until assigned.
 */
package com.fenvolin.jalbelor.shop.management.model;

import java.util.List;

public class ShopCategoryList{
   public List<ShopCategory> shop_category_list;
}
