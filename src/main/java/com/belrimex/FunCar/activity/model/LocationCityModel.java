/*
 * Holds one city entry, with its display name, a code and a pinyin key, through plain accessors
 * and no checks.
 */
package com.belrimex.FunCar.activity.model;

/**
 * One city of cities.json. Gson fills it, so the field names must stay city, code and py; py is the
 * pinyin used for sorting and the index letter.
 */
public class LocationCityModel {

    private String city;
    private String code;
    /**
     * Sorting by py with String.compareTo throws on null, so every entry needs one.
     */
    private String py;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPy() {
        return py;
    }

    public void setPy(String py) {
        this.py = py;
    }
}
