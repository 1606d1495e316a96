/*
 * Carries a shop's industry category and its peer-proportion and repurchase figures as a
 * serializable holder. Every value, the rate and proportion included, is kept as a String, so any
 * parsing or number formatting falls to the caller. Each setter stores its argument as given, null
 * included.
 */
package com.fenvolin.jalbelor.shop.management.model;

import java.io.Serializable;

public class ShopInfoExt implements Serializable {

    /**
     * Fixed explicitly so the serialized form stays readable after edits that keep the fields
     * compatible.
     */
    private static final long serialVersionUID = 4341647280242931745L;
    //所属行业名称
    private String cate_name;
    //所属类目id
    private String cate_id;
    //同行比例
    private String peer_proportion;
    //复购率
    private String repurchase_rate;
    //复购率级别
    private String repurchase_grade;

    public String getRepurchase_rate() {
        return repurchase_rate;
    }

    public void setRepurchase_rate(String repurchase_rate) {
        this.repurchase_rate = repurchase_rate;
    }

    public String getRepurchase_grade() {
        return repurchase_grade;
    }

    public void setRepurchase_grade(String repurchase_grade) {
        this.repurchase_grade = repurchase_grade;
    }


    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }


    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getPeer_proportion() {
        return peer_proportion;
    }

    public void setPeer_proportion(String peer_proportion) {
        this.peer_proportion = peer_proportion;
    }

}
