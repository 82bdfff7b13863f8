/*
 * Pairs a list of EventSimpleModel entries with the inherited reply envelope; the list is held and
 * returned by reference.
 */
package com.belrimex.FunCar.activity.model;

import java.util.List;

/**
 * A short event list (id, destination, poster, membership).
 */
public class XmlEventSimpleListModel extends XmlRequestModel {

    private List<EventSimpleModel> activity;

    public List<EventSimpleModel> getActivity() {
        return activity;
    }

    public void setActivity(List<EventSimpleModel> activity) {
        this.activity = activity;
    }
}
