package com.fenvolin.jalbelor.shop.management.model;

public class OrderLimitResult {
    // 开关
    public int is_support_amount; // 是否支持起送金额 0:不支持 1:支持
    public int is_support_num; // 是否支持起送件数 0:不支持 1:支持

    public int is_contains_transportation_expenses; // 是否计算运费 0：不计算 1：计算

    // 值
    public String thres_amount; // 最小起送金额
    /**
     * The minimum amount above is a String while this count is an int. Parse the amount before
     * comparing.
     */
    public int thres_num; // 最小起送件数
}
