/*
 * Holds one circle's page data on top of the inherited reply fields: its identity, texts, counts,
 * membership flags, city and chat room name, each with a plain getter and setter. Counts and flags
 * are kept as text, so callers parse and compare them themselves. Every field is null until its
 * setter runs.
 */
package com.belrimex.FunCar.activity.model;

import java.util.List;

/**
 * One circle's page. circleMembers holds each member as its own XML text, which
 * Api.parseCircleMember reads; isMember, isValidate and isNotification are "true"/"false" text.
 */
public class XmlCircleInfoModel extends XmlRequestModel {

    /**
     * circleActivityNumber and circleMemberNumber are counts kept as text: Integer.parseInt turns
     * "12" into 12 and throws on null or empty text.
     */
    private String circleActivityNumber;
    private String circleId;
    private String circleIntroduction;
    private String circleMemberNumber;
    /**
     * Each entry of circleMembers is a whole XML text for one member, not an id. The list
     * reference is kept as given, and its size need not equal circleMemberNumber.
     */
    private List<String> circleMembers;
    private String circleName;
    private String circlePhoto;
    /**
     * These flags are text, so compare them with "true".equals(isMember), which also treats null
     * as false, rather than isMember.equals(...), which throws on null.
     */
    private String isMember;
    /**
     * roomName is stored as sent; nothing here builds or checks it.
     */
    private String roomName;
    /**
     * userId is independent of the member list, and nothing here checks that it appears there.
     */
    private String userId;
    private String isValidate;
    private String cityName;
    private String cityCode;
    private String isNotification;

    public String getCircleActivityNumber() {
        return circleActivityNumber;
    }

    public void setCircleActivityNumber(String circleActivityNumber) {
        this.circleActivityNumber = circleActivityNumber;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getCircleIntroduction() {
        return circleIntroduction;
    }

    public void setCircleIntroduction(String circleIntroduction) {
        this.circleIntroduction = circleIntroduction;
    }

    public String getCircleMemberNumber() {
        return circleMemberNumber;
    }

    public void setCircleMemberNumber(String circleMemberNumber) {
        this.circleMemberNumber = circleMemberNumber;
    }

    public List<String> getCircleMembers() {
        return circleMembers;
    }

    public void setCircleMembers(List<String> circleMembers) {
        this.circleMembers = circleMembers;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getCirclePhoto() {
        return circlePhoto;
    }

    public void setCirclePhoto(String circlePhoto) {
        this.circlePhoto = circlePhoto;
    }

    public String getIsMember() {
        return isMember;
    }

    public void setIsMember(String isMember) {
        this.isMember = isMember;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIsValidate() {
        return isValidate;
    }

    public void setIsValidate(String isValidate) {
        this.isValidate = isValidate;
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

    public String getIsNotification() {
        return isNotification;
    }

    public void setIsNotification(String isNotification) {
        this.isNotification = isNotification;
    }
}
