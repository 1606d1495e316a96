/*
 * Shows the mini-app review-failed page on a white background, with an icon, title, subtitle and
 * help entry that the caller sets after construction. A non-empty subtitle can also be copied by
 * long press.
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
import com.fenvolin.android.lib.wdutils.WDSystemUtils
import com.fenvolin.android.lib.wdutils.WDToastUtils
import com.fenvolin.jalbelor.shop.management.R
import com.fenvolin.jalbelor.shop.management.pages.shopminiapp.MiniAppNavigator

class UnderReviewFailView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        RelativeLayout(context, attrs, defStyleAttr), TitledView, MiniAppPageView {
    init {
        //居中
        gravity = Gravity.CENTER_HORIZONTAL
        setBackgroundColor(Color.parseColor("#ffffff"))
        View.inflate(context, R.layout.sm_mini_under_review_fail, this)
    }

    override fun getView(): View {
        return this
    }

    /**
     * Resource ids of zero or below are ignored, so the layout's own icon stays.
     */
    fun setIcon(resID: Int) {
        if (resID > 0) {
            (findCachedView(R.id.icon) as ImageView).setImageResource(resID)
        }
    }

    override fun setTitle(titleStr: String?) {
        (findCachedView(R.id.title) as TextView).text = titleStr
    }

    override fun setSubTitle(subTitleStr: String?) {
        // Null or empty input changes nothing: the old text and any earlier copy listener stay in
        // place.
        if (!TextUtils.isEmpty(subTitleStr)) {
            (findCachedView(R.id.sub_title) as TextView).text = subTitleStr
            setLongClickCopy(subTitleStr!!)
        }
    }

    private fun setLongClickCopy(content: String) {
        (findCachedView(R.id.sub_title) as TextView).setOnLongClickListener {
            // Copies the text captured when the subtitle was set; the toast shows only if the copy
            // reports success.
            if (WDSystemUtils.setClipBoardText(getContext(), content)) {
                WDToastUtils.show(getContext(), "已复制")
            }
            // Returning false leaves the long press unconsumed, so other long-click handling still
            // runs.
            false
        }
    }

    override fun bindQuestionLink(context: Context?) {
        (findCachedView(R.id.mini_question) as TextView).setOnClickListener {
            // Uses the view's own context; the context argument is not used.
            MiniAppNavigator.openMiniAppQuestionPage(getContext())
        }
    }

    private var viewCache: HashMap<Int, View>? = null
    /**
     * Stores children by id and calls findViewById only on the first request for each id.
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
