/*
 * Backs the rows of the city picker: each row holds a city's id, name, pinyin and section letter.
 * Sorting a list of rows orders them by pinyin.
 */
package com.belrimex.FunCar.activity.model;

import java.util.List;

/**
 * One row of the city picker. py is the city's pinyin and firstLetter its section title; the
 * "hot cities" row carries the hot cities in cities.
 */
public class SortModel implements Comparable<SortModel> {

    private String cityId;
    private String cityName;
    private String py;
    private String firstLetter;
    /**
     * cities keeps the list reference passed in and stays null on every row where it is never set.
     */
    private List<LocationCityModel> cities;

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

    public String getPy() {
        return py;
    }

    public void setPy(String py) {
        this.py = py;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public List<LocationCityModel> getCities() {
        return cities;
    }

    public void setCities(List<LocationCityModel> cities) {
        this.cities = cities;
    }

    /**
     * A to Z by pinyin, letter case ignored, so rows with the same first letter stay together.
     */
    @Override
    public int compareTo(SortModel another) {
        // Both sides read py, so every row in a sorted list needs a non-null py or the sort throws
        // NullPointerException. Because case is ignored, "beijing" sorts before "Shanghai".
        return py.compareToIgnoreCase(another.py);
    }
}
