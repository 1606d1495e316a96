/*
 * Serializable bean carrying one bank card's details: number, type, bank name, holder name and
 * icon URL. Each is a plain string with a getter and setter and no validation, so any field may be
 * null or empty.
 */
package com.fenvolin.jalbelor.shop.management.model;

import java.io.Serializable;

/**
 ************************************
 * 银行卡信息
 * 
 *************************************
 */
public class BankCard implements Serializable {

    /**
     * Fixed serialization id; changing it makes previously serialized BankCard data fail to
     * deserialize.
     */
    private static final long serialVersionUID = -8640557632563182802L;

    /**
     * 银行卡号
     */
    private String bank_no;
    /**
     * 银行卡类型
     */
    private String type;
    /**
     * 银行卡名称
     */
    private String bank_name;
    /**
     * 开户人名称
     */
    private String true_name;
    /**
     * 银行图标URL
     */
    private String icon;

    /**
     * Returned exactly as set, without masking or formatting.
     */
    public String getBank_no() {
        return bank_no;
    }

    public void setBank_no(String bank_no) {
        this.bank_no = bank_no;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getTrue_name() {
        return true_name;
    }

    public void setTrue_name(String true_name) {
        this.true_name = true_name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

}
