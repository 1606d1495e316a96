/*
 * Holds day choices, a deadline day and a canModify flag; dayList starts null.
 */
package com.fenvolin.jalbelor.shop.management.model;

import java.util.ArrayList;

/**
 * 后台返回的时间范围
 * 可以规定允许用户自己修改
 */
public class ConfirmGoodsTimes {
    public ArrayList<String> dayList;
    public String deadLineDay;
    public boolean canModify;
}
