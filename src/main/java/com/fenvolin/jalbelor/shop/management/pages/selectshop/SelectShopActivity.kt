/*
 * Lists the user's shops from a remote call in one RecyclerView and lets them create a new shop or
 * log out. The "from" extra picks the mode: when it equals "shop", the base app bar and back
 * handling are kept; otherwise a custom white top bar is inflated, its title fades in as the list
 * scrolls, and pressing back twice closes the process. fetchData fills the adapter and then
 * invalidates the options menu, so the create and exit items appear only after a successful load
 * has stored shopItem. Tapping the top bar five times in quick succession routes to another page.
 */
package com.fenvolin.jalbelor.shop.management.pages.selectshop

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.fenvolin.android.lib.wdutils.WDSystemUtils
import com.fenvolin.android.lib.wdutils.WDToastUtils
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter
import com.fenvolin.lib.router.KDRouter
import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity
import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.network.ApiExecManager
import com.fenvolin.jalbelor.network.Callback
import com.fenvolin.jalbelor.network.api.IRequestError
import com.fenvolin.jalbelor.shop.management.R
import com.fenvolin.jalbelor.shop.management.pages.selectshop.model.SelectShopItem
import com.qualator.framework.Framework

class SelectShopActivity : BaseCompatActivity() {
    /**
     * Holds the last successful fetchData result; non-null is the only condition
     * onPrepareOptionsMenu checks before adding its items.
     */
    private var shopItem: SelectShopItem?=null
    /**
     * Start time of the current top bar tap burst; it is reset only when a tap comes more than
     * 1000 ms after it.
     */
    private var mLastClickTime:Long=0
    /**
     * Time of the last back press that showed the exit warning; exitWDProcess compares the next
     * press against it.
     */
    private var firstTime: Long = 0
    private var mClickNum:Int=0
    private var from:String?=null
    var layoutManager: LinearLayoutManager?=null
    private var fromShop=false
    /**
     * Top offset of the first row, or -1000 when that row is not laid out; the scroll listener
     * rewrites it on every scroll.
     */
    private var topY=0
    private var topHeight=0
    override fun onCreate(savedInstanceState: Bundle?) {
        // fromShop is worked out before super.onCreate, so onCreateAppBar, which reads it, sees
        // the mode if the base class calls it during creation.
        from = intent.getStringExtra("from");
        if ("shop" == from){
              fromShop = true
        }
        super.onCreate(savedInstanceState)
        title = "选择店铺"
        from = intent.getStringExtra("from");
        if(!fromShop) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val window = window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = Color.parseColor("#FFFFFF")
                val decorView = window.decorView
                //状态栏使用深色图标
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            topbar?.setNavigationIcon(null)
            // Alpha 0 makes the title start fully transparent; the scroll listener below raises
            // the alpha as the first row scrolls away.
            var colorTitle = Color.argb(0, 0x34, 0x34, 0x34)
            topbar?.setBackgroundColor(Color.parseColor("#ffffff"))
            topbar?.setTitleTextColor(colorTitle)
        }else{
            findViewById<RecyclerView>(R.id.select_shop_list).setBackgroundColor(Color.parseColor("#f1f1f3"))
        }
        // The count restarts at 1 when more than 1000 ms have passed since the burst began. For
        // example, taps at 0, 200, 400, 600 and 800 ms reach five and open the page, while a tap
        // at 1100 ms starts a new count.
        topbar?.setOnClickListener(View.OnClickListener { view ->
            if (System.currentTimeMillis() - mLastClickTime > 1000) {
                mLastClickTime = System.currentTimeMillis()
                mClickNum = 1
            } else {
                mClickNum++
            }
            if (mClickNum >= 5) {
                KDRouter.activity("MainEnginnerModelPage").action(this@SelectShopActivity)
            }
        })
        layoutManager= LinearLayoutManager(getContext())
        findViewById<RecyclerView>(R.id.select_shop_list).layoutManager = layoutManager
        adapter = AbsAdapter<SelectShopItem.ShopInfosInfo>(getContext(), SelectShopViewHolderCreator())
        findViewById<RecyclerView>(R.id.select_shop_list).adapter = adapter
        fetchData()
        findViewById<RecyclerView>(R.id.select_shop_list).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if(fromShop){
                    return
                }
                var layoutManager = this@SelectShopActivity.layoutManager
                if (layoutManager != null) {
                    var color: Int
                    var view = layoutManager.findViewByPosition(0)
                    // When the first row is off screen, -1000 serves as a marker, and the alpha
                    // below is then forced to fully opaque.
                    topY = if (view != null) view.top else -1000
                    topHeight = if (view != null) view.height else -1000
                    logger.e("topY==" + topY)
                    logger.e("topHeight==" + topHeight)
                    var topAlpha: Int = if (topY == -1000) {
                        255
                    } else {
                        // The alpha is the share of the first row already scrolled off. For
                        // example, topY -60 with topHeight 120 gives 255 * 60 / 120 = 127, so the
                        // title is about half visible. The clamp below keeps the result within
                        // 0..255.
                        255 * Math.abs(topY) / topHeight
                    }
                    if (topAlpha > 255) {
                        topAlpha = 255
                    } else if (topAlpha < 0) {
                        topAlpha = 0
                    }
                    color = Color.argb(topAlpha, 0x34, 0x34, 0x34)
                    getTopbar()?.setTitleTextColor(color)
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        SendStatisticsLog.sendExposureLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_100989, null, null)
    }

    /**
     * In the default mode a custom bar is inflated instead of the base one; a null inflater or a
     * root that is not an AppBarLayout yields null.
     */
    override fun onCreateAppBar(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?, contentView: View?): AppBarLayout? {
        return if (fromShop) super.onCreateAppBar(inflater, container, savedInstanceState, contentView)
        else {
            inflater?.inflate(R.layout.sm_select_shop_topbar, container, false) as? AppBarLayout
        }
    }
    /**
     * Assigned in onCreate before fetchData runs, because the fetch callbacks append straight to
     * its dataSet.
     */
    lateinit var adapter : AbsAdapter<SelectShopItem.ShopInfosInfo>

    /**
     * This tests the raw "from" string rather than fromShop, with the same outcome. Only the
     * first, non-repeated back press goes to exitWDProcess.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent):Boolean {
        return if ("shop" == from){
            super.onKeyDown(keyCode, event)
        }else if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
            exitWDProcess()
        } else super.onKeyDown(keyCode, event)
    }
    /**
     * A press more than 2000 ms after the last warning shows a toast and restarts the window; a
     * press within it kills the process. For example, presses at 0 and 1500 ms exit, while presses
     * at 0 and 2500 ms each show the toast. The method always returns true, so the base class
     * never handles the back key here.
     */
    private fun exitWDProcess(): Boolean {
        val second = System.currentTimeMillis()
        if (second - firstTime > 2000) {
            WDToastUtils.show(Framework.appContext(), R.string.sm_warn_repress_back)
            firstTime = second
        } else {
            WDSystemUtils.killProcess()
        }
        return true
    }

    /**
     * Called by the base class to retry; it reruns the same fetch.
     */
    override fun onReload() {
        fetchData()
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The menu is rebuilt from scratch on each prepare, so items are never duplicated across
        // invalidations.
        menu?.clear()
        if (shopItem != null) {
            val addCreate = menu.add("创建")
            addCreate.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            val create = object : MenuItem.OnMenuItemClickListener {
                override fun onMenuItemClick(menuItem: MenuItem?): Boolean {
                    SendStatisticsLog.sendClickLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_100988, null, null)
                    createShop()
                    // Returning false lets normal menu item handling continue after the log and
                    // the creation request.
                    return false
                }
            }
            addCreate.setOnMenuItemClickListener(create)
            // The exit item is only offered in the default mode, which matches the process-killing
            // back behaviour.
            if (!fromShop) {
                val addExit = menu.add("退出")
                addExit.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                addExit.setOnMenuItemClickListener(LogoutMenuListener.instance)
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    protected fun canBackHomePage(): Boolean {
        return false
    }
    /**
     * Runs the shop switch query first; only a successful reply opens the creation page, and its
     * content is ignored.
     */
    private fun createShop() {
        showLoading()
        val callback = object : Callback.DefaultCommonCallback<String>() {
            override fun onSuccess(result: String?) {
                hideLoading()
                KDRouter.activity("SMShopCreationPage").putExtra("from","select").action(getContext())
            }
            override fun onFail(requestError: IRequestError?) {
                hideLoading()
                showToast(requestError)
            }
        }
        ApiExecManager.getInstance().asyncThorRequest("wdappser", "shopInfo.queryShopSwitch", "1.0", null, callback)
    }

    /**
     * Rows are appended in a fixed order: an optional 102 header row in the default mode, then a
     * 100 marker followed by the owned shops, then a 101 marker followed by the sub-account shops.
     * Marker rows are empty ShopInfosInfo objects whose viewType sets them apart from data rows.
     * An empty or null list adds neither its marker nor any rows.
     */
    fun fetchData() {
        showLoading()
        var params = HashMap<String, Any>()
        params.put("withWttShop", 0)
        params.put("withWttSubShop", 0)
        val callback = object : Callback.DefaultCommonCallback<SelectShopItem>() {
            override fun onSuccess(result: SelectShopItem?) {
                hideLoading()
                if (result != null) {
                    shopItem=result
                    if(!fromShop) {
                        val dataHead = SelectShopItem.ShopInfosInfo()
                        dataHead.viewType = 102
                        adapter.dataSet.add(dataHead)
                    }
                    val shopInfoInfo = result.getShopInfos()
                    if (shopInfoInfo != null&&!shopInfoInfo.isEmpty()) {
                        val shopInfo = SelectShopItem.ShopInfosInfo()
                        shopInfo.viewType = 100
                        adapter.dataSet.add(shopInfo)
                        adapter.dataSet.addAll(result.getShopInfos())
                    }
                    val subshop = result.getSubAccountShopListInfos()
                    if (subshop != null&&!subshop.isEmpty()) {
                        val subshopInfo = SelectShopItem.ShopInfosInfo()
                        subshopInfo.viewType = 101
                        adapter.dataSet.add(subshopInfo)
                        adapter.dataSet.addAll(result.getSubAccountShopListInfos())
                    }
                    adapter.notifyDataSetChanged()
                    // Triggers onPrepareOptionsMenu again now that shopItem is set, so the create
                    // and exit items appear.
                    invalidateOptionsMenu()
                } else {
                    // A success with a null body is treated as a network error and shows the error
                    // view.
                    showError("网络异常请重试~")
                }
            }

            override fun onFail(requestError: IRequestError?) {
                hideLoading()
                showError(requestError)
            }
        }
        ApiExecManager.getInstance().asyncThorRequest("wdappser", "shopInfo.queryShopList", "4.0", params, callback)
    }
}
