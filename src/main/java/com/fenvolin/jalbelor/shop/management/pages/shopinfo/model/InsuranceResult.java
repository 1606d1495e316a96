/*
 * Holds an insurance status code, its text, a target URL and the whiteShop flag.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopinfo.model;

public class InsuranceResult {

    public  int status;

    public String statusStr;

    public String targetUrl;

    public boolean whiteShop;
}
