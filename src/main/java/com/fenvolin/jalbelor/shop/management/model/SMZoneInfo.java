/*
 * Plain holder for a zone's numeric code, its name and an index string.
 */
package com.fenvolin.jalbelor.shop.management.model;

public class SMZoneInfo {
    public int mCode;
    public String mZoneName;
    public String mIndexStr;
}
