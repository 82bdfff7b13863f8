/*
 * Holds one entry of an event list as plain mutable state. Each private field has a getter that
 * returns it and a setter that replaces it, with no checks or conversions. A parser builds an
 * empty instance, calls the setters for whatever the reply holds, and the views read the getters.
 * A field that is never set stays null, and type stays 0. The list fields keep the reference
 * handed to their setter, so the caller and the model share one list.
 */
package com.belrimex.FunCar.activity.model;

import java.util.List;

/**
 * One event in a list. Api.parseEventList and Api.parseEventTripList fill it from each activity
 * element. type is 0 for an event and 1 for a theme that parseEventList inserts among the events;
 * a theme carries only id, name, poster and univalence "-1".
 * cityName and cityCode are the departure, cityNames the destinations, and route the points read
 * from the route JSON text.
 */
public class EventDetailModel {

    /**
     * Defaults to 0 when setType is never called, so an instance built without it is read as an
     * event rather than a theme.
     */
    private int type;
    private String activityId;
    private String activityName;
    private String cityName;
    private String cityCode;
    /**
     * Holds the very list passed to setCityNames, so adding to that list after the call changes
     * the model too.
     */
    private List<String> cityNames;
    private String activityBeginTime;
    private String activityEndTime;
    private String activityPoster;
    /**
     * Kept as text, so the "-1" set for a theme sits beside ordinary values; code that parses it
     * must handle that case.
     */
    private String univalence;
    /**
     * The count is kept as text and is null rather than "0" when never set, so a caller using
     * Integer.parseInt must check for null first.
     */
    private String attended_number;
    /**
     * The points are shared with whoever called setRoute, in the order they were added to that
     * list.
     */
    private List<CreateRouteModel> route;
    private String activityStatus;
    private String userId;
    private String nickname;
    private String avatar;
    private String role;
    private String club;
    private String club_authenticated;
    /**
     * Text like attended_number, so parse it before comparing it with zero.
     */
    private String unread_number;
    /**
     * Null until setPhotos runs, because this class never creates a list itself; callers that
     * iterate it must check for null.
     */
    private List<String> photos;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public List<String> getCityNames() {
        return cityNames;
    }

    public void setCityNames(List<String> cityNames) {
        this.cityNames = cityNames;
    }

    public String getActivityBeginTime() {
        return activityBeginTime;
    }

    public void setActivityBeginTime(String activityBeginTime) {
        this.activityBeginTime = activityBeginTime;
    }

    public String getActivityEndTime() {
        return activityEndTime;
    }

    public void setActivityEndTime(String activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public String getActivityPoster() {
        return activityPoster;
    }

    public void setActivityPoster(String activityPoster) {
        this.activityPoster = activityPoster;
    }

    public String getUnivalence() {
        return univalence;
    }

    public void setUnivalence(String univalence) {
        this.univalence = univalence;
    }

    public String getAttended_number() {
        return attended_number;
    }

    public void setAttended_number(String attended_number) {
        this.attended_number = attended_number;
    }

    public List<CreateRouteModel> getRoute() {
        return route;
    }

    public void setRoute(List<CreateRouteModel> route) {
        this.route = route;
    }

    public String getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(String activityStatus) {
        this.activityStatus = activityStatus;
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

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getClub() {
        return club;
    }

    public void setClub(String club) {
        this.club = club;
    }

    public String getClub_authenticated() {
        return club_authenticated;
    }

    public void setClub_authenticated(String club_authenticated) {
        this.club_authenticated = club_authenticated;
    }

    public String getUnread_number() {
        return unread_number;
    }

    public void setUnread_number(String unread_number) {
        this.unread_number = unread_number;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }
}
