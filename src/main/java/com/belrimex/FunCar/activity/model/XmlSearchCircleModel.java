/*
 * Adds a list of CircleModel entries to the inherited reply envelope, the same entry type
 * XmlCircleModel uses for the user's own circles.
 */
package com.belrimex.FunCar.activity.model;

import java.util.List;

/**
 * Circles found by id or name. Api.parseSearchCircle returns null instead of an empty list.
 */
public class XmlSearchCircleModel extends XmlRequestModel {

    private List<CircleModel> circleModels;

    public List<CircleModel> getCircleModels() {
        return circleModels;
    }

    public void setCircleModels(List<CircleModel> circleModels) {
        this.circleModels = circleModels;
    }
}
