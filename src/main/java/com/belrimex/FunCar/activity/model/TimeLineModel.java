/*
 * Holds one post as fourteen text fields, each with a getter and setter, covering who posted it,
 * what it contains, when and where. Nothing is parsed, validated or defaulted: every field is null
 * until set, and numbers, times and coordinates stay text. All conversion, and the handling of its
 * failures, happens in callers.
 */
package com.belrimex.FunCar.activity.model;

/**
 * One post in an event channel or photo wall. type is the post kind as decimal text and
 * creationDate is epoch milliseconds as text; callers parse both.
 */
public class TimeLineModel {

    /**
     * activityEventId ties the post to its event; nothing here checks that it is set.
     */
    private String activityEventId;
    private String userId;
    private String nickname;
    private String avatar;
    private String type;
    private String content;
    /**
     * photoId and image are independent of each other, and either may be null.
     */
    private String photoId;
    private String image;
    /**
     * Parsing creationDate with Long.parseLong gives milliseconds, so "60000" is one minute after
     * the epoch; null or empty text throws.
     */
    private String creationDate;
    private String address_id;
    private String address_name;
    private String short_name;
    /**
     * longitude and latitude are text, so a caller placing the post on a map parses both ("39.9"
     * gives 39.9) and must handle null when they were never set.
     */
    private String longitude;
    private String latitude;

    public String getActivityEventId() {
        return activityEventId;
    }

    public void setActivityEventId(String activityEventId) {
        this.activityEventId = activityEventId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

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
