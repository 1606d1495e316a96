/* Stand-in for the host's sub-account service "unitSubAccount_service" (see host.UnitSubAccountService). */
package com.fenvolin.jalbelor.subaccount.api;

import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.subaccount.ui.model.SubAccountInfo;
import com.qualator.framework.service.ILocalService;

import java.util.ArrayList;

public interface IUnitSubAccountService extends ILocalService {
    /** The signed-in shop's sub-accounts (staff accounts), from the server. */
    void requestSubAccountList(Callback.CommonCallback<ArrayList<SubAccountInfo>> callback);
}
