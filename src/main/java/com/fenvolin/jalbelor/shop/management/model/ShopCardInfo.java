/*
 * Holds the data for one shop card as a Serializable bean. It has a last-active time string and
 * several sub-results: simple info, repurchase info, risk info, a goods card, liked tags, a tag
 * list and a jump entry. Most are reached through getter/setter pairs, but town_jump is a public
 * field with no accessors. The nested static classes ShopTagInfoResult, ShopRiskInfo and TownJump
 * define the shape of three of those parts. Nothing here validates or derives values; each
 * accessor reads or writes its field directly.
 */
package com.fenvolin.jalbelor.shop.management.model;

import com.qualator.framework.annotation.Export;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Export
public class ShopCardInfo implements Serializable{
    /**
     * Fixes the stream version for Java serialization; changing it makes previously serialized
     * instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -6212381574344191536L;
    /**
     * Kept as a raw string; nothing here parses it or checks its format.
     */
    private String last_active_time;
    private ShopSimpleInfo shop_service_getInfo;
    private ShopInfoExt shop_base_getCateRepurchaseInfo;
    private ShopRiskInfo shop_risk_getFkRiskCheckInfo;
    private ShopGoodsCard shop_getCardItemByShopId;
    /**
     * Stays null until set, and the getter returns the same list reference, so callers that modify
     * it change this object's state.
     */
    private List<HighestLikeTags> shop_getHighestLikeNumTags;
    private ShopTagInfoResult shop_tag_getTagListByID;
    /**
     * Read and written directly, since no getter or setter exists for it.
     */
    public TownJump town_jump;

    public ShopTagInfoResult getShop_tag_getTagListByID() {
        return shop_tag_getTagListByID;
    }

    public void setShop_tag_getTagListByID(ShopTagInfoResult shop_tag_getTagListByID) {
        this.shop_tag_getTagListByID = shop_tag_getTagListByID;
    }

    public List<HighestLikeTags> getShop_getHighestLikeNumTags() {
        return shop_getHighestLikeNumTags;
    }

    public void setShop_getHighestLikeNumTags(List<HighestLikeTags> shop_getHighestLikeNumTags) {
        this.shop_getHighestLikeNumTags = shop_getHighestLikeNumTags;
    }

    public ShopGoodsCard getShop_getCardItemByShopId() {
        return shop_getCardItemByShopId;
    }

    public void setShop_getCardItemByShopId(ShopGoodsCard shop_getCardItemByShopId) {
        this.shop_getCardItemByShopId = shop_getCardItemByShopId;
    }

    public ShopSimpleInfo getShop_service_getInfo() {
        return shop_service_getInfo;
    }

    public void setShop_service_getInfo(ShopSimpleInfo shop_service_getInfo) {
        this.shop_service_getInfo = shop_service_getInfo;
    }

    public ShopInfoExt getShop_base_getCateRepurchaseInfo() {
        return shop_base_getCateRepurchaseInfo;
    }

    public void setShop_base_getCateRepurchaseInfo(ShopInfoExt shop_base_getCateRepurchaseInfo) {
        this.shop_base_getCateRepurchaseInfo = shop_base_getCateRepurchaseInfo;
    }

    /**
     * Wraps the tag list; typed as ArrayList, so setters must pass that concrete type.
     */
    public static class ShopTagInfoResult {
        private ArrayList<ShopTag> my_tags;

        public ArrayList<ShopTag> getMy_tags() {
            return my_tags;
        }

        public void setMy_tags(ArrayList<ShopTag> my_tags) {
            this.my_tags = my_tags;
        }
    }

    /**
     * Exposes its risk list as a public field with no accessors.
     */
    public static class ShopRiskInfo {
        public List<RiskItem> risk_info;
    }
    /**
     * Reads shop_risk_getFkRiskCheckInfo, but JavaBeans-style introspection sees this pair as a
     * property named risk_info, not by the field's name.
     */
    public ShopRiskInfo getRisk_info() {
        return shop_risk_getFkRiskCheckInfo;
    }

    public void setRisk_info(ShopRiskInfo shop_risk_getFkRiskCheckInfo) {
        this.shop_risk_getFkRiskCheckInfo = shop_risk_getFkRiskCheckInfo;
    }

    public String getLast_active_time() {
        return last_active_time;
    }

    public void setLast_active_time(String last_active_time) {
        this.last_active_time = last_active_time;
    }

    /**
     * Plain holder of two public strings with no accessors.
     */
    public static class TownJump {
        public String jump_url;
        public String title;
    }
}
