/*
 * Runs the invite-reward screen: a paged list of invited records, a details link, an invite button
 * and a configurable process image. Records load through loadData, which restarts at page 1 for a
 * fresh load and appends later pages when the more button is tapped. The page counter currPage is
 * shared between calls and only advances after a successful response. The invite button first
 * opens a Weex share modal. If that page degrades, it falls back to showNativeDialog, which builds
 * a native bottom share sheet around ShopMiniInviteShareItemView.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopminiapp

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.fenvolin.lib.appconfig.AppConfigAgent
import com.fenvolin.lib.design.adapter.recycler.AbsAdapter
import com.fenvolin.lib.router.KDRouter
import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity
import com.fenvolin.jalbelor.network.ApiExecManager
import com.fenvolin.jalbelor.network.Callback
import com.fenvolin.jalbelor.network.api.IRequestError
import com.fenvolin.jalbelor.share.model.ShareItem
import com.fenvolin.jalbelor.share.model.ShareType
import com.fenvolin.jalbelor.share.widget.bottomsheet.BottomSheetShareDialog
import com.fenvolin.jalbelor.shop.management.R
import com.fenvolin.jalbelor.shop.management.pages.shopminiapp.model.MiniInvistRecord
import com.fenvolin.jalbelor.shop.management.service.ServiceLocator
import com.fenvolin.jalbelor.weex.ui.WeexDialogFragment
import com.fenvolin.jalbelor.weex.ui.listener.WeexListener
import com.qualator.lib.imagehunter.Format

class ShopMiniInviteActivity : BaseCompatActivity() {

    lateinit var absAdaper: AbsAdapter<MiniInvistRecord.RecordsInfo>
    /**
     * Next page to request: it starts at 1, a fresh load resets it to 1, and each successful
     * response adds one.
     */
    var currPage = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "邀请有奖"
        absAdaper = AbsAdapter(this, InviteHolder::class.java)
        findViewById<RecyclerView>(R.id.invite_record).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.invite_record).adapter = absAdaper
        findViewById<RecyclerView>(R.id.invite_record).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.invite_record).isNestedScrollingEnabled=false
        // The first load shows the loading indicator and starts at page 1.
        loadData(false)
        findViewById<TextView>(R.id.invite_more).setOnClickListener {
            loadData(true)
        }
        findViewById<TextView>(R.id.detail).setOnClickListener {
            KDRouter.uri("https://pages.shop.example/gaia/30182/ffd2e9c1.html").action(this)
        }
        findViewById<TextView>(R.id.mini_invist)
        .setOnClickListener {
            val dialog = WeexDialogFragment()
            val bundle = Bundle().apply {
                putString("pageAlias", "ShareModal")
                putString("params",
                    JSONObject().apply {
                        this["shareKey"]= "sk40d6d001f45b4c98"
                        this["businessId"]= ""
                        this["type"]= 3
                    }.toJSONString())
            }
            dialog.arguments = bundle
            dialog.weexkListener = object :WeexListener {
                // Falls back to the native share sheet when the Weex page cannot be shown
                override fun degrade(params: String?) {
                    dialog.dismiss()
                    showNativeDialog()
                }
            }
            dialog.show(supportFragmentManager, "weexMiniInvite")
        }
        // The process image loads only when the mini_app config returns a non-empty value for this
        // key. RGB_565 uses two bytes per pixel instead of four, which halves the bitmap's memory.
        AppConfigAgent.getConfigParams(context,"mini_app","mini_app_invite_process").takeIf {it.isNotEmpty()}?.let {
            ServiceLocator.getImageService().with(context).placeholder(R.drawable.sm_mini_invite_detail).decodeFormat(Format.RGB_565).load(it).into(findViewById<ImageView>(R.id.process))
        }
    }

    private fun showNativeDialog() {
        // If the shop manager service has no shop info, no sheet is shown.
        ServiceLocator.getShopManagerService().shopInfo?.let {
            // The same two-item list is passed as both the list argument and the shareItems
            // argument of the item view.
            val shroList = ShareItem.newInstance(arrayOf(ShareType.MOMENT, ShareType.WECHAT))
            val dialog = BottomSheetShareDialog.Builder(this, "shop_mini_app_invite")
                .addItemView(
                    ShopMiniInviteShareItemView(
                        it,
                        shroList,
                        "shop_mini_app_invite",
                        1,
                        shroList
                    )
                )
                .setNegativeButton("取消", null)
                .show()
        }

    }
    /**
     * With isMore false, the spinner shows, paging restarts at page 1, and the existing rows are
     * cleared once the response arrives. With isMore true, the next page is appended without the
     * spinner.
     */
    fun loadData(isMore: Boolean) {
        if (!isMore) {
            showLoading()
            currPage = 1
        }
        val params =(hashMapOf<String, Any>()).apply {
            put("currentPage", currPage)
            put("pageSize", 5)
        }

        ApiExecManager.getInstance().asyncThorRequest(
            "gems",
            "divide.getInvitedRecord",
            "1.0",
            params,
            object : Callback.DefaultCommonCallback<MiniInvistRecord>() {
                override fun onSuccess(result: MiniInvistRecord?) {
                    // Only a fresh load chooses between the empty state and the list, so an empty
                    // later page leaves the current rows and texts in place.
                    if (!isMore) {
                        absAdaper.dataSet.clear()
                        if (result?.records.isNullOrEmpty()) {
                            findViewById<LinearLayout>(R.id.no_record).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.invite_more).visibility = View.GONE
                            findViewById<RecyclerView>(R.id.invite_record).visibility = View.GONE
                            findViewById<TextView>(R.id.invite_des).visibility = View.GONE

                        } else {
                            findViewById<LinearLayout>(R.id.no_record).visibility = View.GONE
                            findViewById<TextView>(R.id.invite_more).visibility = View.VISIBLE
                            findViewById<RecyclerView>(R.id.invite_record).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.invite_des).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.invite_des).text =
                                "已成功邀请${result?.divideNumDO?.successNum}名朋友,共获得${result?.divideNumDO?.giveDay}天专享版小程序使用期"
                        }

                    }
                    // Rows are appended after any clearing above, so a fresh load replaces the
                    // list and a more-load extends it.
                    result?.records?.let { absAdaper.dataSet.addAll(it) }
                    absAdaper.notifyDataSetChanged()
                    // A full page of 5 is taken as a sign that more records may exist. For
                    // example, if the first load returns 5, the button shows and currPage becomes
                    // 2. If the next returns 3, those are appended, the button hides and currPage
                    // becomes 3. When the total is a multiple of 5, the button stays visible until
                    // a request returns fewer.
                    findViewById<TextView>(R.id.invite_more).visibility =
                        if ((result?.records?.size ?: 0) >= 5) View.VISIBLE else View.GONE
                    currPage++
                }

                // On failure currPage does not advance, so tapping more again requests the same
                // page.
                override fun onFail(requestError: IRequestError?) {
                    hideLoading()
                    showError(requestError)

                }

                override fun onFinished() {
                    hideLoading()
                }

            });

    }

    /**
     * A reload after an error starts again from the first page.
     */
    override fun onReload() {
        loadData(false)
    }

}
