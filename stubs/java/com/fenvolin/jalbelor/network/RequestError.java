/* Part of the stand-in for the host's network library: the IRequestError it reports. */
package com.fenvolin.jalbelor.network;

import com.fenvolin.jalbelor.network.api.IRequestError;

final class RequestError implements IRequestError {
    private final boolean apiError;
    private final int apiErrorCode;
    private final int httpErrorCode;
    private final String errorMsg;
    private final String description;

    private RequestError(boolean apiError, int apiErrorCode, int httpErrorCode, String errorMsg, String description) {
        this.apiError = apiError;
        this.apiErrorCode = apiErrorCode;
        this.httpErrorCode = httpErrorCode;
        this.errorMsg = errorMsg;
        this.description = description;
    }

    /** The backend answered an API error. */
    static RequestError api(int code, String message) {
        return new RequestError(true, code, 200, message, message);
    }

    /** The answer could not be converted to the type the callback asks for. */
    static RequestError parse(Throwable cause) {
        return new RequestError(false, -1, 200, "parse error", "parse data error: " + cause);
    }

    /** The backend failed while answering (a bug in a handler). */
    static RequestError server(Throwable cause) {
        return new RequestError(false, 0, 500, "server error", "server error: " + cause);
    }

    @Override public boolean isApiError() { return apiError; }
    @Override public int getApiErrorCode() { return apiErrorCode; }
    @Override public int getHttpErrorCode() { return httpErrorCode; }
    @Override public String getErrorMsg() { return errorMsg; }
    @Override public String getDescription() { return description; }

    @Override
    public String toString() {
        return "RequestError{api=" + apiError + ", code=" + apiErrorCode + ", http=" + httpErrorCode + ", msg=" + errorMsg + "}";
    }
}
