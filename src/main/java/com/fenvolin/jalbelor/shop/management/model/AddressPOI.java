/*
 * A serializable bean that carries the city of a position's region through one getter and setter.
 */
package com.fenvolin.jalbelor.shop.management.model;

import java.io.Serializable;

/**
 * Region of a position (POI.ad_info).
 */
public class AddressPOI implements Serializable {

    private static final long serialVersionUID = 1L;

    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
