/*
 * Holds a circle's id, photo and name as strings. Unlike the Xml response classes it extends
 * nothing, and unlike CircleModel it has no notification or room fields.
 */
package com.belrimex.FunCar.activity.model;

public class XmlCircleOfUserModel {

    private String circleId;
    private String circlePhoto;
    private String circleName;

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getCirclePhoto() {
        return circlePhoto;
    }

    public void setCirclePhoto(String circlePhoto) {
        this.circlePhoto = circlePhoto;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }
}
