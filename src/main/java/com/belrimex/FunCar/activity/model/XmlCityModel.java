/*
 * Carries a list of CityModel entries on top of the inherited reply envelope, with a plain getter
 * and setter.
 */
package com.belrimex.FunCar.activity.model;

import java.util.List;

/**
 * Cities matching a name.
 */
public class XmlCityModel extends XmlRequestModel {

    private List<CityModel> cities;

    public List<CityModel> getCities() {
        return cities;
    }

    public void setCities(List<CityModel> cities) {
        this.cities = cities;
    }
}
