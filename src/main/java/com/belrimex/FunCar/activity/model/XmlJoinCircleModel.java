/*
 * Carries the joined flag and the circle's id, name, room name and photo, all as text, on top of
 * the inherited reply envelope.
 */
package com.belrimex.FunCar.activity.model;

/**
 * Reply to joining a circle. joined is the text "true" or "false" as the server sends it.
 */
public class XmlJoinCircleModel extends XmlRequestModel {

    /**
     * Read it with Boolean.parseBoolean(joined), which also gives false for null; testing joined
     * != null alone would count "false" as joined.
     */
    private String joined;
    private String circleId;
    private String circleName;
    private String roomName;
    private String circlePhoto;

    public String getJoined() {
        return joined;
    }

    public void setJoined(String joined) {
        this.joined = joined;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getCirclePhoto() {
        return circlePhoto;
    }

    public void setCirclePhoto(String circlePhoto) {
        this.circlePhoto = circlePhoto;
    }
}
