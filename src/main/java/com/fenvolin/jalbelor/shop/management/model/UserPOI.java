package com.fenvolin.jalbelor.shop.management.model;

import java.io.Serializable;

/**
 * The shop's chosen place (user_poi): sent with the address update, handed back from the place
 * pickers as the "data" extra.
 */
public class UserPOI implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;

    /* 地点名称 */
    private String name;

    /* 地点地址 */
    private String address;

    private Location location;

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

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * Coordinates of a place, as lat and lng.
     */
    public static class Location implements Serializable {

        private static final long serialVersionUID = 1L;

        private double lat;

        private double lng;

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }
}
