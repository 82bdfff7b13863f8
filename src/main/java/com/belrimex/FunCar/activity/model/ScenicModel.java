/*
 * Holds one list entry's id, name, position, distance and photo URLs, through plain getters and
 * setters with no checks.
 */
package com.belrimex.FunCar.activity.model;

import java.util.List;

/**
 * A scenic spot in a search or nearby list. photo holds image URLs; distance is text as sent.
 */
public class ScenicModel {

    private String id;
    private String name;
    /**
     * The coordinates stay text, so map use needs a parse in the caller, and that parse fails on
     * null or non-numeric values.
     */
    private String longitude;
    private String latitude;
    private String distance;
    /**
     * photo keeps the list reference given to setPhoto and is null, not empty, until set, so a
     * caller showing the first image must check both cases.
     */
    private List<String> photo;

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

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public List<String> getPhoto() {
        return photo;
    }

    public void setPhoto(List<String> photo) {
        this.photo = photo;
    }
}
