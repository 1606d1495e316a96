/*
 * Supplies the pages of the mini-app tab pager. Position 0 is a ShopExclusiveMiniAppFragment and
 * every other position is a ShopMiniAppFragment, each given the same MiniStatusResult under the
 * "data" argument. The titles array sets both the page count and the tab labels.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopminiapp

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.fenvolin.jalbelor.base.ui.fragment.BaseCompatFragment
import com.fenvolin.jalbelor.shop.management.pages.shopminiapp.model.MiniStatusResult

class MiniAppPagerAdapter(fm: FragmentManager, private val titles: Array<String>, private val status: MiniStatusResult) : FragmentStatePagerAdapter(fm) {

    private var mCurrentFragment: Fragment? = null

    override fun getCount(): Int = titles.size

    /**
     * A new fragment is built on every call, and FragmentStatePagerAdapter decides when to call
     * it.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> ShopExclusiveMiniAppFragment()
        else -> ShopMiniAppFragment()
        }.apply {
            arguments = Bundle().apply {
                putParcelable("data", status)
            }
        }
    }

    override fun getPageTitle(position: Int): CharSequence? = titles[position]

    override fun setPrimaryItem(container: ViewGroup, position: Int, ojb: Any) {
        mCurrentFragment = ojb as Fragment
        super.setPrimaryItem(container, position, ojb)
    }
}
