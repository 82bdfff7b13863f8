/*
 * Plain holder with one getter and setter per field. Nothing is parsed, checked or defaulted, so
 * every field is null until its setter runs.
 */
package com.belrimex.FunCar.activity.model;

/**
 * One member of an event, as Api.parseEventMembers reads it from an activityMember element. All
 * values are the text the server sent.
 */
public class ActivityMember {

    private String userId;
    private String avatar;
    /**
     * sex, seat, permission, friends and userStatus are strings too, so matching them to a code
     * means string equality, e.g. "1".equals(getSex()), never ==.
     */
    private String sex;
    private String seat;
    private String nickname;
    private String permission;
    private String friends;
    private String carName;
    private String userStatus;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getFriends() {
        return friends;
    }

    public void setFriends(String friends) {
        this.friends = friends;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }
}
