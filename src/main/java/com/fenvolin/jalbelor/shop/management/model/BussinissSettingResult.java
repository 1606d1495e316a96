package com.fenvolin.jalbelor.shop.management.model;

/**
 * Answer of a business setting update: code 0 is success, otherwise message says why.
 */
public class BussinissSettingResult {

    private int code;

    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
