/*
 * Holds a numeric fee status in type with matching descriptive text in desc.
 */
package com.fenvolin.jalbelor.shop.management.model;

public class PayFeeResult {
    // 1：交费过，2、未交费，3、已过期，4、即将过期，5即将过期提示
    public int type;
    // 说明
    public String desc;
}
