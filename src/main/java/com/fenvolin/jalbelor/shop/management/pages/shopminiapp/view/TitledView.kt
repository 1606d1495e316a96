/*
 * Lets a status page receive its title and subtitle text.
 */
package com.fenvolin.jalbelor.shop.management.pages.shopminiapp.view

interface TitledView {
    fun setTitle(titleStr: String?)
    fun setSubTitle(subTitleStr: String?)
}
