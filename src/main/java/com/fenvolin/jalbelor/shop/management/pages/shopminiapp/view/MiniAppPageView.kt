package com.fenvolin.jalbelor.shop.management.pages.shopminiapp.view

import android.content.Context
import android.view.View

/**
 * Contract for mini-app status pages: getView returns the view to attach, and bindQuestionLink wires
 * the help entry.
 */
interface MiniAppPageView {
    fun getView(): View
    fun bindQuestionLink(context: Context?)
}
