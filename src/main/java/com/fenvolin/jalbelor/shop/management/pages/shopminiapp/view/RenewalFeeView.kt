/*
 * Builds the renewal-fee status page for a shop's mini app from a MiniStatusResult. Construction
 * inflates the layout and fills the shop logo and name from the shop service. It also shows the
 * expiry date and wires the order, invite and introduce entries. Callers then use bindJumpLink and
 * bindQuestionLink to wire the QR and help entries with a context they pass in. Every child lookup
 * goes through findCachedView, which stores views by id.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopminiapp.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.fenvolin.lib.appconfig.AppConfigAgent
import com.fenvolin.lib.router.KDRouter
import com.fenvolin.jalbelor.shop.management.R
import com.fenvolin.jalbelor.shop.management.api.IShopManagerService
import com.fenvolin.jalbelor.shop.management.pages.shopminiapp.MiniAppNavigator
import com.fenvolin.jalbelor.shop.management.pages.shopminiapp.model.MiniStatusResult
import com.fenvolin.jalbelor.shop.management.pages.view.CircleImageView
import com.fenvolin.jalbelor.shop.management.service.ServiceLocator
import com.qualator.framework.Framework

class RenewalFeeView @JvmOverloads constructor(miniStatusResult: MiniStatusResult, context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr), LinkActionView, MiniAppPageView {

    init {
        //居中
        gravity = Gravity.CENTER_HORIZONTAL
        // Inflating into this view must come first, because every findCachedView call below needs
        // the children to exist.
        View.inflate(context, R.layout.sm_shop_mini_app_renewal_fee, this)

        var shopService = Framework.service("ShopManagerService") as IShopManagerService
        shopService?.let {
            it.getShopInfo();
            ServiceLocator.getImageService().with(context).placeholder(R.drawable.sm_shop_head_default_img)
                    .load(it.getShopInfo().logo).circleCrop().into(findCachedView(R.id.shop_logo) as CircleImageView)
            (findCachedView(R.id.shop_name) as TextView).text = it.getShopInfo().shopName
        }

        (findCachedView(R.id.mini_app_time) as TextView).text = "有效期至:" + miniStatusResult.getVipAppInfo()?.expireDay

        (findCachedView(R.id.mini_app_order) as TextView).setOnClickListener {
            // dinggouUrl is read when the entry is tapped, so it reflects the result object's
            // state at that moment.
            MiniAppNavigator.openWebPageWithShopId(context, miniStatusResult.getVipAppInfo()?.dinggouUrl)
        }

        (findCachedView(R.id.invite) as RelativeLayout).setOnClickListener {
            KDRouter.activity("SMMiniInvitePage").action(context)
        }

        (findCachedView(R.id.introduce) as RelativeLayout).setOnClickListener {
            // The route goes to whatever URI AppConfigAgent returns for the literal URL and the
            // two keys, looked up again on each tap.
            KDRouter.uri(AppConfigAgent.getConfigParamsByDefault(context,
                    "https://pages.example/gaia/30009/e81b16be.html", "mini_app", "function_card_url"))
                    .action(context)
        }
    }

    override fun bindJumpLink(context: Context?, url: String?) {
        (findCachedView(R.id.mini_app_qr) as TextView).setOnClickListener {
            MiniAppNavigator.openWebPageWithShopId(context, url)
        }
    }

    override fun getView(): View {
        return this
    }

    override fun bindQuestionLink(context: Context?) {
        (findCachedView(R.id.mini_question) as TextView).setOnClickListener {
            MiniAppNavigator.openMiniAppQuestionPage(context)
        }
    }

    /**
     * Declared after init, so this null initializer runs once init finishes and drops the views
     * cached during construction; later lookups fill the cache again.
     */
    private var viewCache: HashMap<Int, View>? = null
    /**
     * Returns the child with this id and searches the view tree only on the first request. The
     * layout must hold views of the types callers cast to, or those casts throw.
     */
    fun findCachedView(id: Int): View? {
        viewCache ?: let {
            viewCache = HashMap<Int, View>()
        }

        val findView = viewCache!![id] ?: let {
            val view = findViewById<View>(id)
            viewCache!![id] = view
            view
        }

        return findView
    }
}
