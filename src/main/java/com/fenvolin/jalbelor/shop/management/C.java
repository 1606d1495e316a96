/*
 * String constants, each made of a path such as "shop_management/shopinfo", a "$" and a name; two
 * of them (shopmanagement and shopkeeper) end at the "$". The part before the "$" matches a path
 * handled by ContractManifest.getSign.
 */
package com.fenvolin.jalbelor.shop.management;

public final class C {
    public static final String SHOP_MANAGEMENT_EDITSHOPTAG$EDITSHOPTAG = "shop_management/editshoptag$EditshopTag";
    public static final String SHOP_MANAGEMENT_SHOPMANAGEMENT = "shop_management/shopmanagement$";
    public static final String SHOP_MANAGEMENT_SHOPINFO$SHOPINFO = "shop_management/shopinfo$ShopInfo";
    public static final String SHOP_MANAGEMENT_SHOPKEEPER = "shop_management/shopkeeper$";
    public static final String SHOP_MANAGEMENT_BUSINESSSETTING$BUSINESSSETTING = "shop_management/businesssetting$BusinessSetting";

}
