/*
 * Plain holder with a getter and setter per field and no logic; all four values are strings that
 * start null.
 */
package com.belrimex.FunCar.activity.model;

/**
 * One recommended circle from Api.parseDiscover.
 */
public class DiscoverCircleModel {

    private String circleId;
    private String circleName;
    private String circlePhoto;
    /**
     * Kept separately from circleId and circleName; nothing here links one to another or derives
     * one from another.
     */
    private String roomName;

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

    public String getCirclePhoto() {
        return circlePhoto;
    }

    public void setCirclePhoto(String circlePhoto) {
        this.circlePhoto = circlePhoto;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
