/*
 * Holds a reduced view of an activity: its id, a destination, a poster string and a membership
 * flag, all strings read and written through plain accessors.
 */
package com.belrimex.FunCar.activity.model;

public class EventSimpleModel {

    private String activityId;
    private String destination;
    private String activityPoster;
    /**
     * A string rather than a boolean, so callers compare its text; it is null until setIsMember
     * runs.
     */
    private String isMember;

    public String getIsMember() {
        return isMember;
    }

    public void setIsMember(String isMember) {
        this.isMember = isMember;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getActivityPoster() {
        return activityPoster;
    }

    public void setActivityPoster(String activityPoster) {
        this.activityPoster = activityPoster;
    }
}
