/*
 * Carries one keyword-search hit as a serializable bean of id, name and address, each with a plain
 * getter and setter.
 */
package com.fenvolin.jalbelor.shop.management.model;

import java.io.Serializable;

/**
 * A place found by keyword search (SearchPOI.list).
 */
public class SearchPOIItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    /**
     * The place's label is held as name here, where POIItem holds it as title, so code converting
     * one to the other must map this field across.
     */
    private String name;

    private String address;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
