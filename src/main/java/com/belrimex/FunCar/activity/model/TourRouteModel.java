/*
 * Holds a stop's address text and its coordinates as doubles, through plain getters and setters.
 */
package com.belrimex.FunCar.activity.model;

/**
 * One stop of a tour route, read from the route's JSON.
 */
public class TourRouteModel {

    private String address;
    /**
     * Unlike the text coordinates in the other models, latitude and longitude here are doubles
     * that default to 0.0, so an unset stop lands at 0,0 instead of failing.
     */
    private double latitude;
    private double longitude;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
