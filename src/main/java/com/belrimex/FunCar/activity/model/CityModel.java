/*
 * Plain pair of strings with getters and setters. Both start null and nothing here converts them,
 * so an id is matched as text.
 */
package com.belrimex.FunCar.activity.model;

/**
 * One city of the city list that Api.parseCity reads.
 */
public class CityModel {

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
