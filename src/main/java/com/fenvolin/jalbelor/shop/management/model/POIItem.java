package com.fenvolin.jalbelor.shop.management.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A place near a position (POI.list).
 */
public class POIItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    private String title;

    private String address;

    private UserPOI.Location location;

    /**
     * Screen state, not data: the row of the current choice, and the row of the shop's GPS place.
     */
    @JSONField(serialize = false, deserialize = false)
    public boolean isSelected;
    @JSONField(serialize = false, deserialize = false)
    public boolean isShopGPSView;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public UserPOI.Location getLocation() {
        return location;
    }

    public void setLocation(UserPOI.Location location) {
        this.location = location;
    }
}
