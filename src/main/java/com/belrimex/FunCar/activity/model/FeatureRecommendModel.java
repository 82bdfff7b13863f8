/*
 * Holds the summary of one recommended scenic spot as a list item, with plain getters and setters
 * and no conversion. Unlike the detail model it keeps a single cover instead of a picture list. It
 * does not extend XmlRequestModel, so it carries no reply status of its own.
 */
package com.belrimex.FunCar.activity.model;

import java.util.List;

/**
 * One recommended scenic spot from Api.parseFeatureRecommends. longitude and latitude are the
 * reply text; tag holds the spot's tags in reply order.
 */
public class FeatureRecommendModel {

    private String scenic_id;
    private String scenic_name;
    private String city_code;
    private String city_name;
    /**
     * A single image reference for the list row, null until setCover runs.
     */
    private String cover;
    private String address;
    /**
     * Parse with Double.parseDouble before use; null or non-numeric text throws.
     */
    private String longitude;
    private String latitude;
    /**
     * The list passed to setTag is held as is, so later changes to that list show here.
     */
    private List<RecommendTagModel> tag;

    public String getScenic_id() {
        return scenic_id;
    }

    public void setScenic_id(String scenic_id) {
        this.scenic_id = scenic_id;
    }

    public String getScenic_name() {
        return scenic_name;
    }

    public void setScenic_name(String scenic_name) {
        this.scenic_name = scenic_name;
    }

    public String getCity_code() {
        return city_code;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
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

    public List<RecommendTagModel> getTag() {
        return tag;
    }

    public void setTag(List<RecommendTagModel> tag) {
        this.tag = tag;
    }
}
