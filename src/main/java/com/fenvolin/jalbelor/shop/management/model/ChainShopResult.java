/*
 * Carries the branch shops of one page as a single list, which stays null until the setter fills
 * it.
 */
package com.fenvolin.jalbelor.shop.management.model;

import java.util.List;

/**
 * One page of branch shops (branchshopmanage.listBranchShops).
 */
public class ChainShopResult {

    private List<ChainShopItem> shopInfoList;

    public List<ChainShopItem> getShopInfoList() {
        return shopInfoList;
    }

    public void setShopInfoList(List<ChainShopItem> shopInfoList) {
        this.shopInfoList = shopInfoList;
    }
}
