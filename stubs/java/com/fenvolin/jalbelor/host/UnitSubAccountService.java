/*
 * Stand-in for the host's sub-account service "unitSubAccount_service": asks the server (through the
 * network stand-in, so the backend stand-in answers) for the signed-in shop's sub-accounts with the
 * thor API "subaccount" / "subaccount.getList" (no parameters; the answer is a list of SubAccountInfo).
 */
package com.fenvolin.jalbelor.host;

import com.fenvolin.jalbelor.network.ApiExecManager;
import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.subaccount.api.IUnitSubAccountService;
import com.fenvolin.jalbelor.subaccount.ui.model.SubAccountInfo;

import java.util.ArrayList;

public class UnitSubAccountService implements IUnitSubAccountService {
    @Override
    public void requestSubAccountList(Callback.CommonCallback<ArrayList<SubAccountInfo>> callback) {
        ApiExecManager.getInstance().asyncThorRequest("subaccount", "subaccount.getList", "1.0", null, callback);
    }
}
