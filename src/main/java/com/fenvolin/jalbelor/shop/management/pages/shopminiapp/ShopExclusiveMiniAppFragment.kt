/*
 * Picks and shows the exclusive mini app page that matches the status in the MiniStatusResult
 * stored under the "data" argument. showStatusView maps status4Client to one MiniAppPageView type.
 * It binds the question link and adds the view to the vip_mini_layout frame. It then fills in
 * extras only for the types that support them: highlight images, title and subtitle, and a jump
 * link.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopminiapp

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.fenvolin.jalbelor.base.ui.fragment.BaseCompatFragment
import com.fenvolin.jalbelor.shop.management.R
import com.fenvolin.jalbelor.shop.management.pages.shopminiapp.model.MiniStatusResult
import com.fenvolin.jalbelor.shop.management.pages.shopminiapp.view.AuthorizeFailView
import com.fenvolin.jalbelor.shop.management.pages.shopminiapp.view.LinkActionView
import com.fenvolin.jalbelor.shop.management.pages.shopminiapp.view.MiniAppPageView
import com.fenvolin.jalbelor.shop.management.pages.shopminiapp.view.NonactivatedView
import com.fenvolin.jalbelor.shop.management.pages.shopminiapp.view.OrderSkuView
import com.fenvolin.jalbelor.shop.management.pages.shopminiapp.view.RenewalFeeView
import com.fenvolin.jalbelor.shop.management.pages.shopminiapp.view.TitledView
import com.fenvolin.jalbelor.shop.management.pages.shopminiapp.view.UnderReviewFailView
import com.fenvolin.jalbelor.shop.management.pages.shopminiapp.view.UnderReviewView

class ShopExclusiveMiniAppFragment : BaseCompatFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val data = arguments?.getParcelable<MiniStatusResult>("data")

        showStatusView(data)
    }


    fun showStatusView(data: MiniStatusResult?) {
        // Returns early so that a late call does not reach requireView or context on a fragment
        // that has no view.
        if (this.isDetached || !this.isAdded) {
            return
        }

        val vipAppInfo = data?.vipAppInfo
        // A null data or vipAppInfo makes this value null, so it falls to the else branch.
        val miniAppPageView: MiniAppPageView = when (vipAppInfo?.status4Client) {
            0 -> NonactivatedView(data!!, this.context)
            1 -> UnderReviewView(this.context)
            2 -> UnderReviewFailView(this.context)
            3 -> AuthorizeFailView(this.context)
            // With dinggouStatus 1 or 0 and leftDays at least 0 (for example 1 with 5 days left),
            // the page is RenewalFeeView. A missing leftDays becomes -1, so 0 with no days goes to
            // OrderSkuView, as does any other dinggouStatus.
            4 -> {
                val productStatus = vipAppInfo?.dinggouStatus
                val leftDays = vipAppInfo?.leftDays ?: -1
                if ((productStatus == 1 && leftDays >= 0) || (productStatus == 0 && leftDays >= 0)) {
                    RenewalFeeView(data!!, this.context)
                } else
                    OrderSkuView(data!!, this.context)
            }
            else -> {
                // For any other or missing status, only an error message is shown and no page view
                // is added.
                showError("网络异常，请稍后重试")
                return
            }
        }

        miniAppPageView.bindQuestionLink(this.context)

        (requireView().findViewById<View>(R.id.vip_mini_layout) as FrameLayout).addView(
            miniAppPageView.getView(),
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        )


        (miniAppPageView as? NonactivatedView)?.let {
            it.loadHighlightImages()
        }

        (miniAppPageView as? TitledView)?.let {
            it.setTitle(vipAppInfo?.statusBriefInfo)
            it.setSubTitle(vipAppInfo?.statusDesc)
        }

        (miniAppPageView as? LinkActionView)?.let {
            // RenewalFeeView links to the QR code edit URL, while every other link view uses
            // jumpUrl.
            if (it is RenewalFeeView) {
                it.bindJumpLink(this.context, vipAppInfo?.qrcodeEditUrl)
            } else {
                it.bindJumpLink(this.context, vipAppInfo?.jumpUrl)
            }
        }
    }
}
