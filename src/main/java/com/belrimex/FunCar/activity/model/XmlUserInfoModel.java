/*
 * Holds the signed-in user's profile beside the inherited reply envelope, with a plain getter and
 * setter for each field and no conversion or checks. Numbers, flags and tokens arrive as strings
 * and stay strings, so every caller parses them itself.
 */
package com.belrimex.FunCar.activity.model;

/**
 * The signed-in user as the login replies give it. All values are text as sent: sex is "true"
 * for female, fund is in fen, and refresh_token is set only by the WeChat logins.
 */
public class XmlUserInfoModel extends XmlRequestModel {

    private String userId;
    private String userName;
    private String nickName;
    private String avatar;
    /**
     * Test for female with "true".equals(sex); by that test any other value, null included, is not
     * female.
     */
    private String sex;
    private String phoneNumber;
    private String destination;
    /**
     * Fen as text: "1050" is 10.50 yuan, the parsed value divided by 100.
     */
    private String fund;
    /**
     * Parse before comparing, because as strings "9" sorts after "10".
     */
    private String drivingYears;
    private String carName;
    private String idiograph;
    /**
     * Null after any login that is not a WeChat login, so test for null before using it.
     */
    private String refresh_token;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getFund() {
        return fund;
    }

    public void setFund(String fund) {
        this.fund = fund;
    }

    public String getDrivingYears() {
        return drivingYears;
    }

    public void setDrivingYears(String drivingYears) {
        this.drivingYears = drivingYears;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getIdiograph() {
        return idiograph;
    }

    public void setIdiograph(String idiograph) {
        this.idiograph = idiograph;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }
}
