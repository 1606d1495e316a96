/*
 * Logs out through the unit account service when the select-shop logout menu item is clicked,
 * using one shared instance.
 */
package com.fenvolin.jalbelor.shop.management.pages.selectshop

import android.view.MenuItem

import com.fenvolin.jalbelor.shop.management.service.ServiceLocator

/**
 * 提供给选择店铺页面的退出菜单点击事件
 */
internal class LogoutMenuListener private constructor() : MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        ServiceLocator.getUnitAccountService().dealwithLogout()
        // Returning false leaves the click unconsumed, so standard menu handling continues.
        return false
    }

    companion object {
        val instance = LogoutMenuListener()
    }
}
