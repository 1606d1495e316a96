/* Stand-in for the host's account service "unitAccount_service" (see host.UnitAccountService). */
package com.fenvolin.jalbelor.account.api;

import com.fenvolin.jalbelor.account.request.UnitAccountRequestInterface;
import com.qualator.framework.service.ILocalService;

public interface IUnitAccountService extends ILocalService {
    String loadShopId();

    String loadWduss();

    boolean isSubAccount();

    /** Signs the account out and tells the plug-ins through the ACCOUNT_LOGOUT broadcast. */
    void dealwithLogout();

    /** Signs the account in to another of its shops and opens the home page for it. */
    void switchLogin(String shopId);

    /** "true" when the account is bound to WeChat, "false" or "" otherwise. */
    String loadWxBindStatus();

    String loadWxNickName();

    void saveWxBindStatus(String status);

    void saveWxNick(String nick);

    /** Loads the account's WeChat binding (then read with loadWxBindStatus and loadWxNickName). */
    void startLoadWxBindInfo(UnitAccountRequestInterface callback);

    /** Binds the account to the WeChat user signed in to the WeChat app. */
    void startPhoneBindWx(UnitAccountRequestInterface callback);

    void startUnbindWx(UnitAccountRequestInterface callback);
}
