/* Stand-in for the host's verification service "VerificaitonService" (see host.VerificationService). */
package com.fenvolin.jalbelor.verification.api;

import com.fenvolin.jalbelor.network.Callback;
import com.fenvolin.jalbelor.shop.management.model.Verification;
import com.qualator.framework.service.ILocalService;

public interface IVerificationService extends ILocalService {
    /** The seller's verification state as last known; with a callback it is also loaded anew. */
    Verification getVerificationInfo(Callback.CommonCallback<Verification> callback);

    /** Loads the seller's verification state; the answer comes on the main thread. */
    void requestVerificationInfo(Callback.CommonCallback<Verification> callback);

    /** The web page where the seller verifies their identity. */
    String getVerifyUrl();

    /** The web page with the seller's certificates. */
    String getCertUrl();
}
