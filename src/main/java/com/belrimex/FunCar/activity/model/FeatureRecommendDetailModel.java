/*
 * Holds the full record of one recommended scenic spot on top of what XmlRequestModel carries, as
 * plain fields with matching getters and setters. Every value is stored exactly as given, with no
 * parsing, and unset fields stay null.
 */
package com.belrimex.FunCar.activity.model;

import java.util.List;

/**
 * One recommended scenic spot in full, from Api.parseFeatureRecommendDetail. picture holds the
 * picture URLs in reply order, and the first one is used as the share image.
 */
public class FeatureRecommendDetailModel extends XmlRequestModel {

    private String scenic_id;
    private String scenic_name;
    private String city_code;
    private String city_name;
    private String introduction;
    private String phone;
    private String address;
    /**
     * Longitude and latitude are text; turning them into a position needs Double.parseDouble on
     * each, which throws on null or malformed text.
     */
    private String longitude;
    private String latitude;
    /**
     * Shares the list passed to setPicture; an empty list has no first entry, so looking up the
     * share image must check the size before get(0).
     */
    private List<String> picture;
    /**
     * Tags are kept as RecommendTagModel objects in the list handed to setTag, without copying.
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

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public List<String> getPicture() {
        return picture;
    }

    public void setPicture(List<String> picture) {
        this.picture = picture;
    }

    public List<RecommendTagModel> getTag() {
        return tag;
    }

    public void setTag(List<RecommendTagModel> tag) {
        this.tag = tag;
    }
}
