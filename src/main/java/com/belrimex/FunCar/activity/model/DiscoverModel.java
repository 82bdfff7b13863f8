/*
 * Wraps the parsed circle list, which is null until setCircle runs, so callers must check before
 * iterating.
 */
package com.belrimex.FunCar.activity.model;

import java.util.List;

/**
 * Recommended circles from Api.parseDiscover.
 */
public class DiscoverModel extends XmlRequestModel {

    private List<DiscoverCircleModel> circle;

    public List<DiscoverCircleModel> getCircle() {
        return circle;
    }

    public void setCircle(List<DiscoverCircleModel> circle) {
        this.circle = circle;
    }
}
