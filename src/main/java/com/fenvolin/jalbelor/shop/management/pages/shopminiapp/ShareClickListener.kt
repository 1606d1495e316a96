/*
 * Click listener that hands each tap to the given ShopMiniAppShare by calling loadRepurchaseRate.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopminiapp

import android.view.View

internal class ShareClickListener(private val shopMiniAppShare: ShopMiniAppShare) :
    View.OnClickListener {
    override fun onClick(v: View) {
        shopMiniAppShare.loadRepurchaseRate()
    }
}
