/*
 * Shows the mini-app under-review page on a white background. Callers fill in the icon, title and
 * subtitle and wire the help entry after construction, and children are looked up through an id
 * cache.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopminiapp.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.fenvolin.jalbelor.shop.management.R
import com.fenvolin.jalbelor.shop.management.pages.shopminiapp.MiniAppNavigator

class UnderReviewView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        RelativeLayout(context, attrs, defStyleAttr), TitledView, MiniAppPageView {
    init {
        //居中
        gravity = Gravity.CENTER_HORIZONTAL
        setBackgroundColor(Color.parseColor("#ffffff"))
        View.inflate(context, R.layout.sm_mini_under_review, this)
    }

    override fun getView(): View {
        return this
    }

    /**
     * Ids of zero or below are ignored, so the icon from the layout stays.
     */
    fun setIcon(resID: Int) {
        if (resID > 0) {
            (findCachedView(R.id.icon) as ImageView).setImageResource(resID)
        }
    }

    override fun setTitle(titleStr: String?) {
        (findCachedView(R.id.title) as TextView).text = titleStr
    }

    /**
     * Unlike the review-failed page, any value is written, null and empty included, and no copy
     * action is added.
     */
    override fun setSubTitle(subTitleStr: String?) {
        (findCachedView(R.id.sub_title) as TextView).text = subTitleStr
    }

    override fun bindQuestionLink(context: Context?) {
        (findCachedView(R.id.mini_question) as TextView).setOnClickListener {
            // Opens the help page with the view's own context, not the argument.
            MiniAppNavigator.openMiniAppQuestionPage(getContext())
        }
    }

    private var viewCache: HashMap<Int, View>? = null
    /**
     * The first request for each id searches the view tree; later requests return the stored view.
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
