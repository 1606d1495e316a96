/*
 * Holds a status description and a URL as public string fields.
 */
package com.fenvolin.jalbelor.shop.management.model;

import java.io.Serializable;

public class ShopUpgradeType implements Serializable{

    public String statusDesc;
    public String url;
}
