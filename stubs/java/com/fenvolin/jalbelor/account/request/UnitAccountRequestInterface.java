/* Stand-in for the host's account library: hears how an account request went (on the main thread). */
package com.fenvolin.jalbelor.account.request;

public interface UnitAccountRequestInterface {
    void onRequestSuccess();

    void onRequestFail(String code, String message);

    default void onRequestCancel() {
    }

    /** After onRequestSuccess, onRequestFail or onRequestCancel. */
    default void onRequestFinish() {
    }
}
