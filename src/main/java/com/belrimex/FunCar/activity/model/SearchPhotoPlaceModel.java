/*
 * Holds one place's id, names and coordinates on top of the inherited reply fields, through plain
 * getters and setters.
 */
package com.belrimex.FunCar.activity.model;

/**
 * A place that photos are filed under. It carries the reply envelope because adding a place
 * answers with one place; in a list the envelope stays empty. Coordinates are text as sent.
 */
public class SearchPhotoPlaceModel extends XmlRequestModel {

    /**
     * address_id identifies the place; address_name and short_name are two separate name texts,
     * and neither is derived from the other.
     */
    private String address_id;
    private String address_name;
    private String short_name;
    /**
     * longitude and latitude stay as text and callers parse them: Double.parseDouble turns "116.4"
     * into 116.4, while null or empty text throws.
     */
    private String longitude;
    private String latitude;

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getAddress_name() {
        return address_name;
    }

    public void setAddress_name(String address_name) {
        this.address_name = address_name;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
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
}
