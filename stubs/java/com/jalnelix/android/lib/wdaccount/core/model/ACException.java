/* Stand-in for the host's account library: a failed account request (code and description). */
package com.jalnelix.android.lib.wdaccount.core.model;

public class ACException extends Exception {
    private final int code;
    private final String description;

    public ACException(int code, String description) {
        super(code + ": " + description);
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
