/*
 * Shows whether a WeChat official account is authorized for the shop and lets the user start
 * authorization. On creation, and on onReload, loadStatus asks the "wx.authStatus" API and toggles
 * the certified and not-certified views from the result. The go_auth button asks for an
 * authorization URL and opens it through the share service. It also sets isNeedRefresh, so that
 * onResume reloads the status once when the user comes back.
 */
package com.fenvolin.jalbelor.shop.management.pages.auth

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.alibaba.fastjson.JSONObject
import com.fenvolin.jalbelor.base.ui.activity.BaseCompatActivity
import com.fenvolin.jalbelor.network.ApiExecManager
import com.fenvolin.jalbelor.network.Callback
import com.fenvolin.jalbelor.network.api.IRequestError
import com.fenvolin.jalbelor.share.bridge.model.ShareBridgeParams
import com.fenvolin.jalbelor.shop.management.R
import com.fenvolin.jalbelor.shop.management.pages.auth.model.WXOfficialAccountsStatus
import com.fenvolin.jalbelor.shop.management.service.ServiceLocator

class WXOfficialAcountsAuthActivity : BaseCompatActivity() {

    /**
     * Set by goToAuth's success callback and cleared by onResume after it triggers a single status
     * reload.
     */
    var isNeedRefresh = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadStatus()
        findViewById<TextView>(R.id.go_auth).setOnClickListener {
            goToAuth()
        }
    }

    override fun onReload() {
        loadStatus()
    }

    /**
     * When toast is true, a failure is reported through showToast instead of showError. onResume
     * uses this for the refresh after returning from authorization; onCreate and onReload use the
     * default showError path.
     */
    private fun loadStatus(toast: Boolean = false) {
        showLoading()
        ApiExecManager
                .getInstance()
                .asyncThorRequest(
                        "weixinofficialaccounts",
                        "wx.authStatus",
                        "1.0",
                        object : Callback.DefaultCommonCallback<WXOfficialAccountsStatus>() {
                            override fun onSuccess(result: WXOfficialAccountsStatus?) {
                                if (result != null) {
                                    // A flag of 0 counts as certified: the certified view is shown
                                    // with the nickname, and no_certified is hidden. Any other
                                    // value, for example 1, does the reverse. A null result leaves
                                    // both views unchanged.
                                    findViewById<View>(R.id.certified).visibility = if (result.flag == 0) {
                                        findViewById<TextView>(R.id.official_accounts_name).text = "公众号认证      ${result.nickName}"
                                        View.VISIBLE
                                    } else {
                                        View.GONE
                                    }
                                    findViewById<View>(R.id.no_certified).visibility = if (result.flag == 0) View.GONE else View.VISIBLE
                                }
                            }

                            override fun onFail(requestError: IRequestError?) {
                                if (toast) showToast(requestError) else showError(requestError)
                            }

                            override fun onFinished() {
                                hideLoading()
                            }
                        }
                )

    }

    private fun goToAuth() {
        showLoading()
        ApiExecManager
                .getInstance()
                .asyncThorRequest(
                        "weixinofficialaccounts",
                        "wx.getAuthUrlForClient",
                        "1.0",
                        object : Callback.DefaultCommonCallback<JSONObject>() {
                            override fun onSuccess(result: JSONObject?) {
                                // This is set before the null check, so even a null result causes
                                // a status reload on the next resume.
                                isNeedRefresh = true
                                if (result != null) {
                                    val params = ShareBridgeParams().apply {
                                        url = result.getString("url")
                                        source = "shop_wxaccount"
                                        type = "openWeChatWeb"
                                    }
                                    ServiceLocator.getShareService().share(context, params)
                                }
                            }

                            override fun onFail(requestError: IRequestError?) {
                                showToast(requestError)
                            }

                            override fun onFinished() {
                                hideLoading()
                            }
                        }
                )
    }

    override fun onResume() {
        super.onResume()
        // The flag is reset right after the reload starts, so later resumes do not reload again
        // unless another auth URL has arrived.
        if (isNeedRefresh) {
            loadStatus(true)
            isNeedRefresh = false
        }
    }
}
