/*
 * Wraps a list of TimeLineModel posts with the inherited reply envelope; the list is kept by
 * reference.
 */
package com.belrimex.FunCar.activity.model;

import java.util.List;

/**
 * One page of an event channel's posts.
 */
public class XmlTimeLineModel extends XmlRequestModel {

    private List<TimeLineModel> timeline;

    public List<TimeLineModel> getTimeline() {
        return timeline;
    }

    public void setTimeline(List<TimeLineModel> timeline) {
        this.timeline = timeline;
    }
}
