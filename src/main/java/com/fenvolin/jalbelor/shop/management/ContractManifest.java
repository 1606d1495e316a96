/*
 * Maps a page path to a new sign object for one of seven shop-management pages. Every sign is
 * built around the same ContractInternal given to the constructor, which refuses null. getSign
 * returns null for a null, empty or unknown path.
 */
package com.fenvolin.jalbelor.shop.management;

import com.fenvolin.lib.mvp.ContractInternal;
import com.fenvolin.lib.mvp.itfc.IContractManifest;
import com.fenvolin.lib.mvp.itfc.IContractSign;
import com.fenvolin.jalbelor.shop.management.pages.businesssetting.Sign_BusinessSettingContract;
import com.fenvolin.jalbelor.shop.management.pages.editshopcard.Sign_EditShopCardContract;
import com.fenvolin.jalbelor.shop.management.pages.personal.Sign_PersonalInfoContract;
import com.fenvolin.jalbelor.shop.management.pages.shopinfo.Sign_ShopInfoContract;
import com.fenvolin.jalbelor.shop.management.pages.shopkeeper.Sign_ShopKeeperContract;
import com.fenvolin.jalbelor.shop.management.pages.shopkeepertag.editshopkeepertag.Sign_EditShopTagContract;
import com.fenvolin.jalbelor.shop.management.pages.shopmanagenment.Sign_ShopManagementContract;

public final class ContractManifest implements IContractManifest {
    private final ContractInternal mInternal;

    public ContractManifest(ContractInternal contract) {
        // Fails at construction with an unchecked exception that has no message, so getSign never
        // builds signs around a null internal.
        if (contract == null) {
            throw new RuntimeException();
        }

        this.mInternal = contract;
    }

    @Override
    public IContractSign getSign(String path) {
        // Null or empty paths return null before any comparison is made.
        if (path == null || path.length() == 0) {
            return null;
        }

        // Matching is exact and case-sensitive, so a full constant from C such as
        // "shop_management/shopinfo$ShopInfo" matches no branch and returns null.
        if ("shop_management/editshoptag".equals(path)) {
            // A new sign is created on every call and nothing is cached, so two lookups of the
            // same path give two distinct objects.
            return new Sign_EditShopTagContract(this.mInternal);
        } else if ("shop_management/shopmanagement".equals(path)) {
            return new Sign_ShopManagementContract(this.mInternal);
        } else if ("shop_management/shopinfo".equals(path)) {
            return new Sign_ShopInfoContract(this.mInternal);
        } else if ("shop_management/shopkeeper".equals(path)) {
            return new Sign_ShopKeeperContract(this.mInternal);
        } else if ("shop_management/businesssetting".equals(path)) {
            return new Sign_BusinessSettingContract(this.mInternal);
        } else if ("shop_management/personal".equals(path)) {
            return new Sign_PersonalInfoContract(this.mInternal);
        } else if ("shop_management/editshopcard".equals(path)) {
            return new Sign_EditShopCardContract(this.mInternal);
        }

        return null;
    }
}
