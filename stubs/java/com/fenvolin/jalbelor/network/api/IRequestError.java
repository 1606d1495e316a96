/* Stand-in for the host's network library: the error a request reports to its callback. */
package com.fenvolin.jalbelor.network.api;

public interface IRequestError {
    /** True when the server answered with an API error (code and message); false for transport or parse errors. */
    boolean isApiError();

    int getApiErrorCode();

    int getHttpErrorCode();

    String getErrorMsg();

    String getDescription();
}
