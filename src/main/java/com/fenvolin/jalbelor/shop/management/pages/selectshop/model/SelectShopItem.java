/*
 * Holds the shop-list answer as plain data: one list of the account's own shops and one of shops
 * reached as a sub-account. Each entry is a ShopInfosInfo that nests its type and status, its
 * tags, an optional supplier and an optional sub-account role. No member holds logic: getters
 * return the stored objects themselves and setters replace them, so a caller that changes a
 * returned list changes this object. Every nested type implements Serializable, so the whole tree
 * can be written by Java serialization; a new field must also be of a Serializable type, or
 * writing it fails.
 */
package com.fenvolin.jalbelor.shop.management.pages.selectshop.model;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺列表（shopInfo.queryShopList 出参）：主账号店铺和子账号店铺
 */
public class SelectShopItem implements Serializable {

    /**
     * 主账号店铺
     */
    private List<ShopInfosInfo> shopInfos;

    /**
     * 子账号店铺
     */
    private List<ShopInfosInfo> subAccountShopListInfos;

    /**
     * Null until set; nothing here turns a missing list into an empty one.
     */
    public List<ShopInfosInfo> getShopInfos() {
        return shopInfos;
    }

    public void setShopInfos(List<ShopInfosInfo> shopInfos) {
        this.shopInfos = shopInfos;
    }

    /**
     * Kept apart from getShopInfos even though both lists use the same entry type, with the same
     * null-until-set rule.
     */
    public List<ShopInfosInfo> getSubAccountShopListInfos() {
        return subAccountShopListInfos;
    }

    public void setSubAccountShopListInfos(List<ShopInfosInfo> subAccountShopListInfos) {
        this.subAccountShopListInfos = subAccountShopListInfos;
    }

    /**
     * 列表中的一个店铺
     */
    public static class ShopInfosInfo implements Serializable {

        /**
         * Set by the list screen only, never sent by the server: 100, 101 and 102 mark header
         * rows, 0 is a shop row.
         */
        private int viewType;

        private String shopId;

        private String shopName;

        /**
         * 主体信息
         */
        private String authName;

        /**
         * 为true且jumpMessage非空时不能进入该店铺，提示jumpMessage
         */
        private boolean jumpFlag;

        private String jumpMessage;

        /**
         * Null when the entry carries no type block; readers reach type, status, tags and supplier
         * through it.
         */
        private ShopTypeInfo shopTypeInfo;

        /**
         * 子账号岗位，主账号店铺为空
         */
        private SubAccountRole subAccountRole;

        /**
         * A primitive, so it reads 0 on any entry the list screen has not marked.
         */
        public int getViewType() {
            return viewType;
        }

        /**
         * Values other than 0, 100, 101 and 102 are not rejected here.
         */
        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getAuthName() {
            return authName;
        }

        public void setAuthName(String authName) {
            this.authName = authName;
        }

        /**
         * Defaults to false and on its own decides nothing; it must be read together with
         * getJumpMessage.
         */
        public boolean isJumpFlag() {
            return jumpFlag;
        }

        public void setJumpFlag(boolean jumpFlag) {
            this.jumpFlag = jumpFlag;
        }

        public String getJumpMessage() {
            return jumpMessage;
        }

        public void setJumpMessage(String jumpMessage) {
            this.jumpMessage = jumpMessage;
        }

        public ShopTypeInfo getShopTypeInfo() {
            return shopTypeInfo;
        }

        public void setShopTypeInfo(ShopTypeInfo shopTypeInfo) {
            this.shopTypeInfo = shopTypeInfo;
        }

        public SubAccountRole getSubAccountRole() {
            return subAccountRole;
        }

        public void setSubAccountRole(SubAccountRole subAccountRole) {
            this.subAccountRole = subAccountRole;
        }

        /**
         * 店铺类型和状态
         */
        public static class ShopTypeInfo implements Serializable {
            /**
             * 3：有供应商的店铺
             */
            private int type;

            private String shopStatusDesc;

            /**
             * 有效期，可为空
             */
            private String expireTime;

            /**
             * 店铺标签
             */
            private List<ShopType> shopTypes;

            /**
             * 供应商，type为3时有
             */
            private SupplierShopTypeInfo supplierShopTypeInfo;

            /**
             * Reads 0 when unset, since the field is a primitive int; only the value 3 has a
             * stated meaning.
             */
            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getShopStatusDesc() {
                return shopStatusDesc;
            }

            public void setShopStatusDesc(String shopStatusDesc) {
                this.shopStatusDesc = shopStatusDesc;
            }

            public String getExpireTime() {
                return expireTime;
            }

            public void setExpireTime(String expireTime) {
                this.expireTime = expireTime;
            }

            /**
             * The tag list as stored, or null; each ShopType brings its own text and three
             * colours.
             */
            public List<ShopType> getShopTypes() {
                return shopTypes;
            }

            public void setShopTypes(List<ShopType> shopTypes) {
                this.shopTypes = shopTypes;
            }

            /**
             * Expected only when getType returns 3; nothing here enforces that pairing.
             */
            public SupplierShopTypeInfo getSupplierShopTypeInfo() {
                return supplierShopTypeInfo;
            }

            public void setSupplierShopTypeInfo(SupplierShopTypeInfo supplierShopTypeInfo) {
                this.supplierShopTypeInfo = supplierShopTypeInfo;
            }
        }

        /**
         * 店铺标签，颜色为 #RRGGBB
         */
        public static class ShopType implements Serializable {
            /**
             * 9：关注店铺
             */
            private int type;

            private String typeDesc;

            /**
             * The three colour strings are stored as received; nothing here checks the #RRGGBB
             * form before a caller parses them.
             */
            private String borderColor;

            private String backgroundColor;

            private String fontColor;

            /**
             * Tag kind code, 0 when unset; only 9 has a stated meaning.
             */
            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getTypeDesc() {
                return typeDesc;
            }

            public void setTypeDesc(String typeDesc) {
                this.typeDesc = typeDesc;
            }

            public String getBorderColor() {
                return borderColor;
            }

            public void setBorderColor(String borderColor) {
                this.borderColor = borderColor;
            }

            public String getBackgroundColor() {
                return backgroundColor;
            }

            public void setBackgroundColor(String backgroundColor) {
                this.backgroundColor = backgroundColor;
            }

            public String getFontColor() {
                return fontColor;
            }

            public void setFontColor(String fontColor) {
                this.fontColor = fontColor;
            }
        }

        /**
         * 供应商店铺
         */
        public static class SupplierShopTypeInfo implements Serializable {
            /**
             * Name and link of the supplier's shop, both kept as plain strings and both null until
             * set.
             */
            private String shopName;

            private String shopUrl;

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public String getShopUrl() {
                return shopUrl;
            }

            public void setShopUrl(String shopUrl) {
                this.shopUrl = shopUrl;
            }
        }

        /**
         * 子账号岗位
         */
        public static class SubAccountRole implements Serializable {
            private String roleName;

            public String getRoleName() {
                return roleName;
            }

            public void setRoleName(String roleName) {
                this.roleName = roleName;
            }
        }
    }
}
