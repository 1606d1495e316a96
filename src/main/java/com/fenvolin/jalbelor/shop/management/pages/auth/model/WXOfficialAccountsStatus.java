/*
 * Plain data holder pairing a public nickname string with an integer flag.
 */
package com.fenvolin.jalbelor.shop.management.pages.auth.model;

public class WXOfficialAccountsStatus {
    public String nickName;
    public int flag;
}
