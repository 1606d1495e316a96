/*
 * A dialog without a title bar that asks to confirm the chain-shop type. The confirm button
 * reports to the listener and leaves the dialog open; the close icon only dismisses it.
 */
package com.fenvolin.jalbelor.shop.management.pages.addshop

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window

import com.fenvolin.jalbelor.shop.management.R

/**
 * 连锁版开店确认：确认后才把店铺类型选为连锁店
 */
class SubShopTypeDialog(context: Context) : Dialog(context) {
    /**
     * Null until setListener is called; a confirm tap with no listener does nothing.
     */
    private var listener: Listener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.sm_add_shop_chain_tip_dialog)
        // The listener is read at tap time, since the caller sets it after show().
        findViewById<View>(R.id.confirm_bt).setOnClickListener { listener?.onConfirm() }
        findViewById<View>(R.id.close_iv).setOnClickListener { dismiss() }
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    interface Listener {
        fun onConfirm()
    }
}
