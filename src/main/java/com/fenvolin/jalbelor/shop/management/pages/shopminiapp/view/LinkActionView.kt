/*
 * Contract for views that wire a clickable entry to open a caller-supplied URL.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopminiapp.view

import android.content.Context

interface LinkActionView {
    fun bindJumpLink(context: Context?, url: String?)
}
