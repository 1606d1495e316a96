/*
 * Wraps a click listener and passes each click, with its view, unchanged to it.
 */
package com.fenvolin.jalbelor.shop.management.pages.businesssetting.view

import android.view.View

internal class ClickListenerDelegate(private val listener: View.OnClickListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener.onClick(v)
    }

}
