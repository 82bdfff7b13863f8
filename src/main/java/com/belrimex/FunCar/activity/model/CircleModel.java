/*
 * Holds one circle's id, name, photo, two notification strings and a room name, each read and
 * written only through its own getter and setter. No method checks or converts a value, so every
 * field starts as null and stays null until its setter runs.
 */
package com.belrimex.FunCar.activity.model;

public class CircleModel {

    private String circleId;
    private String circleName;
    private String circlePhoto;
    private String activityNotifications;

    /**
     * Kept apart from activityNotifications: the two notification fields are stored and returned
     * independently, and no code here links one to the other.
     */
    private String notifications;
    private String roomName;

    public String getNotifications() {
        return notifications;
    }

    public void setNotifications(String notifications) {
        this.notifications = notifications;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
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

    public String getCirclePhoto() {
        return circlePhoto;
    }

    public void setCirclePhoto(String circlePhoto) {
        this.circlePhoto = circlePhoto;
    }

    public String getActivityNotifications() {
        return activityNotifications;
    }

    public void setActivityNotifications(String activityNotifications) {
        this.activityNotifications = activityNotifications;
    }
}
