/*
 * Holds another user's id, nickname, avatar, sex, car and destination as text, plus a photo URL
 * list and a circle list, on top of the inherited reply envelope. Every value is stored by
 * reference through the setters, with no checks.
 */
package com.belrimex.FunCar.activity.model;

import java.util.List;

/**
 * Another user's profile: photo holds image URLs, circle the circles the user belongs to.
 */
public class XmlUserDetailModel extends XmlRequestModel {

    /**
     * Text, so compare it to another id with equals, not ==.
     */
    private String userId;
    private String nickname;
    private String avatar;
    private String sex;
    private String carName;
    private String destination;
    /**
     * Either list is null until set, so check before iterating.
     */
    private List<String> photo;
    private List<CircleModel> circle;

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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public List<String> getPhoto() {
        return photo;
    }

    public void setPhoto(List<String> photo) {
        this.photo = photo;
    }

    public List<CircleModel> getCircle() {
        return circle;
    }

    public void setCircle(List<CircleModel> circle) {
        this.circle = circle;
    }
}
