/*
 * Holds a scenic spot's detail as eight text fields, each with a getter and setter. Nothing is
 * parsed or checked, and each field is null until set.
 */
package com.belrimex.FunCar.activity.model;

/**
 * One scenic spot's page.
 */
public class ScenicInfoModel {

    private String id;
    private String name;
    private String short_name;
    private String address;
    /**
     * longitude and latitude are strings, so placing the spot on a map needs a parse in the caller
     * such as Double.parseDouble. That call throws NumberFormatException on empty text and
     * NullPointerException on null.
     */
    private String longitude;
    private String latitude;
    /**
     * information is free text kept as sent.
     */
    private String information;
    private String cover;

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

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getInformation() {
        return information;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
