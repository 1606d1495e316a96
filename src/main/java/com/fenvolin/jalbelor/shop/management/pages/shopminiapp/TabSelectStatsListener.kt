/*
 * Logs statistics when a tab on the mini app screen is selected, chosen by tab position. The first
 * tab sends a user log plus an exposure log that carries the status label passed in as s. The
 * second tab sends a different user log, and any other position logs nothing.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopminiapp

import android.view.View
import com.fenvolin.lib.design.widget.tab.TabSlidingLayout
import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.shop.management.R

// Sends statistics logs when a mini app tab is selected
class TabSelectStatsListener(private val s: String) : TabSlidingLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: View?, position: Int) {
        if (position == 0) {
            SendStatisticsLog.sendUserLog(
                LogModule.SHOP_MANAGEMENT,
                R.string.flurry_100231, null, null
            )
            SendStatisticsLog.sendExposureLog(
                LogModule.SHOP_MANAGEMENT,
                R.string.flurry_100718, null, null, s
            )
        } else if (position == 1) {
            SendStatisticsLog.sendUserLog(
                LogModule.SHOP_MANAGEMENT,
                R.string.flurry_100230, null, null
            )
        }
    }

    /**
     * Unselect and reselect do nothing, so tapping the already selected tab sends no log.
     */
    override fun onTabUnselected(tab: View?, position: Int) {

    }

    override fun onTabReselected(tab: View?, position: Int) {

    }

}
