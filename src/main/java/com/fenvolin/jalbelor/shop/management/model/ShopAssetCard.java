/*
 * Holds the display data for one shop asset card as plain mutable fields with getters and setters
 * and no validation, so callers fill it through setters and read the values back unchanged.
 */
package com.fenvolin.jalbelor.shop.management.model;

/**
 * 店铺资产卡片
 */

public class ShopAssetCard {
    /**
     * Every String field starts as null until its setter runs.
     */
    private String btnDesc;
    private String desc;
    private String image;
    private String jumpUrl;
    /**
     * Starts false, so the entrance flag stays off unless setShowEntrance(true) is called.
     */
    private boolean showEntrance;
    private String titleTip;

    public String getBtnDesc() {
        return btnDesc;
    }

    public void setBtnDesc(String btnDesc) {
        this.btnDesc = btnDesc;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public boolean isShowEntrance() {
        return showEntrance;
    }

    public void setShowEntrance(boolean showEntrance) {
        this.showEntrance = showEntrance;
    }

    public String getTitleTip() {
        return titleTip;
    }

    public void setTitleTip(String titleTip) {
        this.titleTip = titleTip;
    }

}
