/*
 * Serializable bean for one branch shop in a list: the owning bizId, the branch shop id and name,
 * and a selection flag. It declares no serialVersionUID, so serialization uses one computed from
 * the class structure, and any field change alters it.
 */
package com.fenvolin.jalbelor.shop.management.model;

import java.io.Serializable;

/**
 ************************************
 *
 * 支店信息
 *
 *************************************
 */
public class ChainShopItem implements Serializable{

    /**
     *  机构id
     */
    private String bizId;

    /**
     * 支店id
     */
    private String branchShopId;

    /**
     * 支店名称
     */
    private String shopName;

    /**
     * 是否选中
     */
    private boolean isChoose = false;

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getBranchShopId() {
        return branchShopId;
    }

    public void setBranchShopId(String branchShopId) {
        this.branchShopId = branchShopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * The selection flag starts false for each new item and changes only through setChoose.
     */
    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }
}
