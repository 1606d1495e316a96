/*
 * Answers a route request with the shop's chain-store status, read from the shop-management
 * module's shared storage. process reads one stored integer twice, once through isChainStore and
 * once through chainStoreType. It derives the master and branch flags from that number, puts all
 * four values into a Bundle and passes the Bundle to the callback. If the key was never stored,
 * every flag is false and the type is 0.
 */
package com.fenvolin.jalbelor.shop.management.routeservice

import android.content.Context
import android.os.Bundle
import com.fenvolin.lib.router.RouteIntent
import com.fenvolin.lib.router.callback.IRouteResultCallback
import com.fenvolin.lib.router.service.IRouteService
import com.fenvolin.jalbelor.framework.SharedStorage

/**
 * 提供店铺信息
 */

class ShopInfoServices  : IRouteService{
    override fun process(context: Context?, routeIntent: RouteIntent?, iRouteResultCallback: IRouteResultCallback) {
        var bundle = Bundle()
        var isMasterShop: Boolean
        var isBranchShop: Boolean
        var isChainShop: Boolean
        var shopType: Int

        isChainShop = isChainStore()
        shopType = chainStoreType()
        // 1 sets isMasterShop and 2 sets isBranchShop; for example, 2 gives isChainShop true,
        // isMasterShop false and isBranchShop true.
        isMasterShop = shopType == 1
        isBranchShop = shopType == 2

        bundle.putBoolean("isChainShop", isChainShop)
        bundle.putInt("chainShopType", shopType)
        bundle.putBoolean("isMasterShop", isMasterShop)
        bundle.putBoolean("isBranchShop", isBranchShop)

        // The result code is always -1, and routeIntent is handed back as it was received, even if
        // null.
        iRouteResultCallback.onResult(routeIntent, -1, bundle)

    }

    companion object {

        /**
         * This key holds an Int, not a Boolean; only 1 or 2 count as a chain store.
         */
        const val SP_KEY_IS_CHAIN_STORE = "sp_key_user_is_chain_store"

    }


    /**
     * 判断是不是连锁店
     */
    private fun isChainStore(): Boolean {
        val chainStore = SharedStorage
                .getSharedStorage(SharedStorage.ModuleName.SHOPMANAGEMENT)
                .getInt(SP_KEY_IS_CHAIN_STORE, 0)

        // Any other stored value, for example 3, gives false here, while chainStoreType still
        // reports 3.
        return chainStore == 1 || chainStore == 2
    }

    private fun chainStoreType(): Int {
        return SharedStorage
                .getSharedStorage(SharedStorage.ModuleName.SHOPMANAGEMENT)
                .getInt(SP_KEY_IS_CHAIN_STORE, 0)
    }


}
