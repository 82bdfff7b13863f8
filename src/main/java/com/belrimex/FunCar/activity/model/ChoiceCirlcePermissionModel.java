/*
 * Plain holder with a getter and setter per field and no logic.
 */
package com.belrimex.FunCar.activity.model;

/**
 * One circle in the event permission list, with whether the event is shared to it.
 */
public class ChoiceCirlcePermissionModel {

    private String circleId;
    private String circleName;
    private String circlePhoto;
    /**
     * Starts false, so a new entry counts as not shared until setChecked(true); the three strings
     * start null.
     */
    private boolean checked;

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getCirclePhoto() {
        return circlePhoto;
    }

    public void setCirclePhoto(String circlePhoto) {
        this.circlePhoto = circlePhoto;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
