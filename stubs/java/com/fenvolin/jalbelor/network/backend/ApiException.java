/* Part of the backend stand-in (Backend): an API error answer, with its code and message. */
package com.fenvolin.jalbelor.network.backend;

public class ApiException extends Exception {
    /** A required parameter is missing or empty. */
    public static final int MISSING_PARAMETER = 1001;
    /** A parameter has a value the API does not take. */
    public static final int BAD_PARAMETER = 1002;
    /** No shop is signed in, or the signed-in shop is not one of the seller's. */
    public static final int NO_SHOP = 2001;
    /** The thing asked for does not exist. */
    public static final int NOT_FOUND = 2004;
    /** No handler is registered under the API's name. */
    public static final int NO_SUCH_API = 9001;

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
