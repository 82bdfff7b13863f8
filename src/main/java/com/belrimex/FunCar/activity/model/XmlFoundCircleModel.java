/*
 * Carries the new circle's id, photo, name and chat room name on top of the inherited status and
 * error code, all as text with plain accessors.
 */
package com.belrimex.FunCar.activity.model;

/**
 * Reply to creating a circle. roomName is the chat room the creator joins next.
 */
public class XmlFoundCircleModel extends XmlRequestModel {

    /**
     * Null until set, so when status is not "SUCCESS" this field and the three after it hold
     * nothing to read.
     */
    private String circleId;
    private String circlePhoto;
    private String circleName;
    private String roomName;

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getCirclePhoto() {
        return circlePhoto;
    }

    public void setCirclePhoto(String circlePhoto) {
        this.circlePhoto = circlePhoto;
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
}
