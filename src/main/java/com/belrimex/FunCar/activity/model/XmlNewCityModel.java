/*
 * Holds a single city's id and name as text with the inherited envelope; unlike XmlCityModel it
 * carries one city, not a list.
 */
package com.belrimex.FunCar.activity.model;

/**
 * One city the server reports as new.
 */
public class XmlNewCityModel extends XmlRequestModel {

    private String cityId;
    private String cityName;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
