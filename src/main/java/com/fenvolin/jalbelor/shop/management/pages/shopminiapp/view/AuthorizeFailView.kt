/*
 * Shows a white, horizontally centred page inflated from its layout, reporting a failed
 * authorization with an icon, title, subtitle, an optional jump link and a link to the question
 * page.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopminiapp.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.fenvolin.jalbelor.base.util.LogModule
import com.fenvolin.jalbelor.base.util.SendStatisticsLog
import com.fenvolin.jalbelor.shop.management.R
import com.fenvolin.jalbelor.shop.management.pages.shopminiapp.MiniAppNavigator

class AuthorizeFailView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), TitledView, LinkActionView, MiniAppPageView {

    init {
        gravity = Gravity.CENTER_HORIZONTAL
        val bgColor = Color.parseColor("#ffffff")
        setBackgroundColor(bgColor)
        View.inflate(context, R.layout.sm_mini_authorize_fail, this)
    }

    /**
     * The view is its own page content, so callers going through the page interface get this
     * layout back.
     */
    override fun getView(): View {
        return this;
    }

    fun setIcon(resID: Int) {
        // A non-positive id is ignored and leaves the layout's icon in place.
        if (resID > 0) {
            val icon = findViewById<ImageView>(R.id.icon)
            icon.setImageResource(resID)
        }
    }

    override fun setTitle(titleStr: String?) {
        val title = findViewById<TextView>(R.id.title)
        title.text = titleStr
    }

    override fun setSubTitle(subTitleStr: String?) {
        val subTitle = findViewById<TextView>(R.id.sub_title)
        subTitle.text = subTitleStr
    }

    override fun bindJumpLink(context:Context?, url: String?) {
        // An empty or null URL hides the jump link entirely instead of leaving a button with no
        // target.
        if (TextUtils.isEmpty(url)) {
            val jump = findViewById<TextView>(R.id.jump)
            jump.visibility = View.GONE
        } else {
            val jump = findViewById<TextView>(R.id.jump)
            jump.visibility = View.VISIBLE

            jump.setOnClickListener {
                // The subtitle is read at click time, so the log records whatever setSubTitle last
                // set.
                SendStatisticsLog.sendUserLog(LogModule.SHOP_MANAGEMENT, R.string.flurry_026006, null, findViewById<TextView>(R.id.sub_title).text.toString())
                MiniAppNavigator.openWebPageWithShopId(context, url)
            }
        }
    }

    override fun bindQuestionLink(context:Context?) {
        val mini_question = findViewById<TextView>(R.id.mini_question)
        mini_question.setOnClickListener {
            // Opens the question page with the view's own context rather than the context
            // argument.
            MiniAppNavigator.openMiniAppQuestionPage(this.context)
        }
    }
}
