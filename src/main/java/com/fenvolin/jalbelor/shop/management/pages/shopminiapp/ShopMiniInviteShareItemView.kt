/*
 * A share-sheet item that, after the base class handles a tap, builds an invite ShareInfo for the
 * tapped channel. It passes that ShareInfo to the share service together with the top activity
 * taken from the page service.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopminiapp

import com.fenvolin.jalbelor.boostbus.api.IPageService
import com.fenvolin.jalbelor.framework.SharedStorage
import com.fenvolin.jalbelor.share.api.IShareService
import com.fenvolin.jalbelor.share.model.ShareInfo
import com.fenvolin.jalbelor.share.model.ShareItem
import com.fenvolin.jalbelor.share.model.ShareType
import com.fenvolin.jalbelor.share.widget.ShareLayout
import com.fenvolin.jalbelor.share.widget.bottomsheet.BottomSheetShareDialog
import com.fenvolin.jalbelor.shop.management.model.ShopInfo
import com.qualator.framework.Framework

class ShopMiniInviteShareItemView(private val shopInfo: ShopInfo, list: MutableList<ShareItem>, shareKey: String, showMode: Int, shareItems: MutableList<ShareItem>) : BottomSheetShareDialog.ShareLayoutItemView(shareKey, showMode, shareItems) {
    override fun onItemClick(shareDialog: BottomSheetShareDialog, shareLayout: ShareLayout, position: Int, item: ShareItem?, service: IShareService?) {
        super.onItemClick(shareDialog, shareLayout, position, item, service)
        val shareType = item?.shareType
        // The jump URL carries the shop id from account shared storage, or an empty string when
        // none is stored. Both channels use the same title and shop logo.
        val builder = ShareInfo.newBuilder("shop_mini_app_invite").setJumpUrl("https://pages.shop.example/gaia/30050/a2d5d5a3.html?shopId=${SharedStorage.getSharedStorage(SharedStorage.ModuleName.ACCOUNT).getString( "sp_key_unit_account_shopId", "")}")
            .setTitle("邀请有奖")
            .setImage(shopInfo.logo).expand()
        var shareInfo: ShareInfo? = null
        // Only WECHAT and MOMENT produce a ShareInfo. Any other type, or a null item, leaves it
        // null, and nothing is shared.
        when (shareType) {
            ShareType.WECHAT -> shareInfo = builder.wechat().build()
            ShareType.MOMENT -> shareInfo = builder.moment().build()
            else -> {}
        }
        // Sharing also needs the caller to have passed a non-null service.
        if (shareInfo != null && service != null) {
            service.share((Framework.service("page_service") as IPageService).topActivity, shareInfo)
        }
    }
}
