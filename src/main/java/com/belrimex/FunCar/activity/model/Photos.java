/*
 * Groups an album's photo URLs with the event they belong to, through plain getters and setters
 * with no checks.
 */
package com.belrimex.FunCar.activity.model;

import java.util.List;

/**
 * One event album: its event id and name and the photo URLs in reply order.
 */
public class Photos {

    /**
     * photo keeps the reference passed to setPhoto, so later changes to that list show up here. It
     * is null, not empty, until set.
     */
    private List<String> photo;
    private String activityId;
    private String activityName;

    public List<String> getPhoto() {
        return photo;
    }

    public void setPhoto(List<String> photo) {
        this.photo = photo;
    }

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
