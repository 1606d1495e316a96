/*
 * Plain holder for shop theme input texts and shop asset entrance data. It carries an entrance
 * display mode, tips with jump URLs, audit status text and an edit state.
 */
package com.fenvolin.jalbelor.shop.management.model;

public class ShopAssetState {
    // 店铺主题
    public String inputUpTip;
    public String inputValue;
    public String inputBelowTip;

    // 店铺资产
    // 标记店铺资产入口，前端据此判断显示旧入口还是新入口
    public int entranceDisplay;
    public String assetHitTip;
    public String assetHitTipJumpUrl;

    public String auditStatus;
    public String auditStatusTip;
    public String listEntranceJumpUrl;
    public String listDisplayTip;
    public int editState;

}
