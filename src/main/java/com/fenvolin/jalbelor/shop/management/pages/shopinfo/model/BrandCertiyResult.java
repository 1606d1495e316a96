/*
 * Holds a brand certification status code, its description, a URL and the boolean red.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopinfo.model;

public class BrandCertiyResult {

    public int status;

    public String statusDesc;

    public String url;

    public boolean red;
}
