/*
 * Holds EventDetailModel entries in one list with the inherited envelope, so readers must check
 * each entry's type rather than treat every entry as an event.
 */
package com.belrimex.FunCar.activity.model;

import java.util.List;

/**
 * An event list. Theme entries (type 1) sit between the events at the places the server gives.
 */
public class XmlEventListModel extends XmlRequestModel {

    private List<EventDetailModel> activity;

    public List<EventDetailModel> getActivity() {
        return activity;
    }

    public void setActivity(List<EventDetailModel> activity) {
        this.activity = activity;
    }
}
