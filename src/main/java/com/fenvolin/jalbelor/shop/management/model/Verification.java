package com.fenvolin.jalbelor.shop.management.model;

/**
 * The seller's verification state. Codes are strings: verifyStatus (identity) "0" not verified,
 * "1" verified, "2" in progress, "3" failed; certStatus (ID documents) and certType as received.
 * Public fields with no accessors, read and written under their own names.
 */
public class Verification {

    public String verifyStatus;

    public String certStatus;

    public String certType;
}
