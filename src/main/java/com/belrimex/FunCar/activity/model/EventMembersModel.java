/*
 * Carries an event's member list and two counts on top of what XmlRequestModel holds. Each getter
 * returns the stored field and each setter overwrites it.
 */
package com.belrimex.FunCar.activity.model;

import java.util.List;

/**
 * Members of an event with the counts of applicants and cars, from Api.parseEventMembers.
 * activityMember stays null until setActivityMember is called.
 */
public class EventMembersModel extends XmlRequestModel {

    /**
     * Kept as text, like carApplyNumbers, so parse it before doing arithmetic and expect null when
     * the setter was never called.
     */
    private String applyNumbers;
    private String carApplyNumbers;
    private List<ActivityMember> activityMember;

    public String getApplyNumbers() {
        return applyNumbers;
    }

    public void setApplyNumbers(String applyNumbers) {
        this.applyNumbers = applyNumbers;
    }

    public String getCarApplyNumbers() {
        return carApplyNumbers;
    }

    public void setCarApplyNumbers(String carApplyNumbers) {
        this.carApplyNumbers = carApplyNumbers;
    }

    public List<ActivityMember> getActivityMember() {
        return activityMember;
    }

    public void setActivityMember(List<ActivityMember> activityMember) {
        this.activityMember = activityMember;
    }
}
