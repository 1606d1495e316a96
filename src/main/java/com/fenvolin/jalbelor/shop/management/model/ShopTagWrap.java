/*
 * Exposes one public ShopTag list directly, with no accessors.
 */
package com.fenvolin.jalbelor.shop.management.model;

import java.io.Serializable;
import java.util.List;

public class ShopTagWrap implements Serializable {

    public List<ShopTag> my_tags;
}
