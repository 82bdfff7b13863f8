/*
 * Adds one activityId text field to the inherited reply envelope; a reply without the id leaves it
 * null.
 */
package com.belrimex.FunCar.activity.model;

/**
 * Reply to creating an event or posting to its channel; activityId is set only by the first.
 */
public class XmlFoundEventModel extends XmlRequestModel {

    private String activityId;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }
}
