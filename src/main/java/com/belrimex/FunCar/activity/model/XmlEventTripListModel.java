/*
 * Carries one page of the user's EventDetailModel trips and a total count, both beside the
 * inherited reply envelope.
 */
package com.belrimex.FunCar.activity.model;

import java.util.List;

/**
 * The signed-in user's trips. activityNumber is the server's total count as text, not the size
 * of this page.
 */
public class XmlEventTripListModel extends XmlRequestModel {

    /**
     * Compare it with the page size, not with activity.size(): "25" at ten per page spans three
     * pages.
     */
    private String activityNumber;
    private List<EventDetailModel> activity;

    public String getActivityNumber() {
        return activityNumber;
    }

    public void setActivityNumber(String activityNumber) {
        this.activityNumber = activityNumber;
    }

    public List<EventDetailModel> getActivity() {
        return activity;
    }

    public void setActivity(List<EventDetailModel> activity) {
        this.activity = activity;
    }
}
