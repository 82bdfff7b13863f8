/*
 * Pairs a latitude with an address text through plain getters and setters.
 */
package com.belrimex.FunCar.activity.model;

/**
 * A reverse-geocoded address that RouteMapActivity keeps per route stop, keyed by the stop's
 * latitude, so a marker's snippet is filled again without a new query.
 */
public class RegeocodeAddress {

    /**
     * lat defaults to 0.0 until set. Two stops on the same latitude share one key, so their
     * addresses cannot be told apart by it.
     */
    private double lat;
    private String addressName;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }
}
