/*
 * Adds the user's CircleModel entries to the status and error code inherited from XmlRequestModel;
 * the setter stores the caller's list itself.
 */
package com.belrimex.FunCar.activity.model;

import java.util.List;

/**
 * The circles of the signed-in user.
 */
public class XmlCircleModel extends XmlRequestModel {

    private List<CircleModel> circleModels;

    public List<CircleModel> getCircleModels() {
        return circleModels;
    }

    public void setCircleModels(List<CircleModel> circleModels) {
        this.circleModels = circleModels;
    }
}
