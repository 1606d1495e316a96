/*
 * Fetches the shop's mini app status and builds the screen from the result. loadMiniStatus sends
 * one async request. On success, if the intent extra "from" is "serviceMarket", the result goes to
 * a single ShopExclusiveMiniAppFragment that fills root_view. Otherwise it feeds a two-page
 * MiniAppPagerAdapter wired to the ViewPager and TabSlidingLayout. A status label derived from
 * vipAppInfo is handed to TabSelectStatsListener for tab logging, and onReload repeats the same
 * request.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopminiapp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.fenvolin.lib.design.widget.tab.TabSlidingLayout
import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity
import com.fenvolin.jalbelor.network.ApiExecManager
import com.fenvolin.jalbelor.network.Callback
import com.fenvolin.jalbelor.network.api.IRequestError
import com.fenvolin.jalbelor.shop.management.R
import com.fenvolin.jalbelor.shop.management.pages.shopminiapp.model.MiniStatusResult

class ShopMiniAppTabActivity : BaseCompatActivity(){
    /**
     * Set only in the tabbed path; the tab view provider reads page titles through it and gets
     * null titles while it is unset.
     */
    private var adapter: MiniAppPagerAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "小程序"
        loadMiniStatus()
    }

    fun loadMiniStatus() {
        // Nothing in onSuccess hides the loading indicator; only onFail and onFinished call
        // hideLoading.
        showLoading("", false, true)
        ApiExecManager.getInstance().asyncThorRequest("wxapp",
            "miniapp.status",
            "1.0",
            object : Callback.DefaultCommonCallback<MiniStatusResult?>() {
                override fun onSuccess(ret: MiniStatusResult?) {
                    // A null result builds nothing, so neither the fragment nor the tabs appear.
                    if (ret != null) {
                        // The response arrives asynchronously, so view and fragment work is
                        // skipped once the activity is closing.
                        if (isFinishing) {
                            return
                        }
                        val intent = getIntent()
                        val from = intent.getStringExtra("from")
                        // Opened from the service market: show only the exclusive mini app page, without tabs
                        if ("serviceMarket" == from) {
                            findViewById<View>(R.id.tab_sliding_layout).visibility = View.GONE
                            findViewById<View>(R.id.viewpager).visibility = View.GONE
                            val fragment = ShopExclusiveMiniAppFragment()
                            val bundle = Bundle()
                            bundle.putParcelable("data", ret)
                            fragment.arguments = bundle
                            // commitAllowingStateLoss lets the replace go through even when the
                            // callback lands after the activity state was saved, where a plain
                            // commit would throw.
                            supportFragmentManager.beginTransaction().replace(R.id.root_view, fragment)
                                .commitAllowingStateLoss()
                        } else {
                            findViewById<View>(R.id.tab_sliding_layout).visibility = View.VISIBLE
                            findViewById<View>(R.id.viewpager).visibility = View.VISIBLE
                            val titles = arrayOf("微店专享版", "共享版")
                            // Both pages share the same result object through the adapter.
                            adapter = MiniAppPagerAdapter(supportFragmentManager, titles, ret)
                            findViewById<ViewPager>(R.id.viewpager).adapter = adapter
                            findViewById<TabSlidingLayout>(R.id.tab_sliding_layout).setTabViewProvider(object :
                                TabSlidingLayout.TabViewProvider {
                                override fun createTabView(
                                    inflater: LayoutInflater,
                                    parent: ViewGroup?,
                                    position: Int
                                ): View {
                                    val tabView = inflater.inflate(R.layout.sm_mini_tab_item, parent, false)
                                    // Only the first tab shows the hot icon.
                                    tabView.findViewById<ImageView>(R.id.hot_icon).visibility =
                                        if (position == 0) View.VISIBLE else View.GONE
                                    val textView = tabView.findViewById<View>(android.R.id.text1) as TextView
                                    // Reuses the layout's own tab text colors so the custom tab
                                    // views keep its selected and unselected coloring.
                                    textView.setTextColor(findViewById<TabSlidingLayout>(R.id.tab_sliding_layout).tabTextColors)
                                    textView.text = adapter?.getPageTitle(position)
                                    return tabView
                                }
                            })
                            val vipAppInfo = ret.vipAppInfo
                            // A missing vipAppInfo leaves this null, which falls to the else
                            // branch below; for example, a status4Client of 7 yields the unknown
                            // label ending in -7, and null ends in -null.
                            val status4Client = vipAppInfo?.status4Client
                            // Status label of the exclusive mini app, reported with the tab exposure log
                            val state = when (status4Client) {
                                0 -> "未开通"
                                1 -> "审核中"
                                2 -> "审核失败"
                                3 -> "授权失败"
                                4 -> "已开通"
                                else -> "未知状态-$status4Client"
                            }
                            findViewById<TabSlidingLayout>(R.id.tab_sliding_layout).tabMode = 1
                            findViewById<TabSlidingLayout>(R.id.tab_sliding_layout)
                                .addOnTabSelectedListener(TabSelectStatsListener(state))
                            // Linking to the ViewPager is the last step, after the provider, tab
                            // mode and selection listener are in place.
                            findViewById<TabSlidingLayout>(R.id.tab_sliding_layout).setupWithViewPager(findViewById(R.id.viewpager))
                        }
                    }
                }

                override fun onFail(ret: IRequestError?) {
                    hideLoading()
                    showError(ret)
                }

                override fun onFinished() {
                    hideLoading()
                }
            })
    }

    /**
     * Re-runs the whole status request and rebuilds the screen from the new result.
     */
    override fun onReload() {
        loadMiniStatus()
    }

}
