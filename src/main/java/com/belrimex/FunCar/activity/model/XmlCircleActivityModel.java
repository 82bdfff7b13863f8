/*
 * Pairs an event's id and name through plain getters and setters. Unlike the reply models it does
 * not extend XmlRequestModel, and both fields are null until set.
 */
package com.belrimex.FunCar.activity.model;

/**
 * One event listed on a circle page. It has no reply envelope.
 */
public class XmlCircleActivityModel {

    private String activityId;
    private String activityName;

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
}
