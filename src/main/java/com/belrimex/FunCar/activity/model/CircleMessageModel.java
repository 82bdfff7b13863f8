/*
 * Plain holder with a getter and setter per field. Nothing is derived here, so whoever reads the
 * row must set firstLetter, and it stays null otherwise.
 */
package com.belrimex.FunCar.activity.model;

/**
 * One circle conversation row for the circle list, read from the message-main table. firstLetter
 * is the upper-case first pinyin letter of the circle name, or "#".
 */
public class CircleMessageModel {

    private String circleId;
    private String roomId;
    /**
     * Compared as plain strings, "#" comes before "A" because its char code is lower, so "#" rows
     * lead an ordinary string sort.
     */
    private String firstLetter;
    private String avatar;
    private String content;
    private String circleName;
    /**
     * type, msg_type and badge are ints and stay 0 when their setters are never called, unlike the
     * string fields, which stay null.
     */
    private int type;
    private int msg_type;
    private int badge;
    /**
     * Kept as the stored text; nothing here parses or orders by it.
     */
    private String date;

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public int getBadge() {
        return badge;
    }

    public void setBadge(int badge) {
        this.badge = badge;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
