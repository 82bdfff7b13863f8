/*
 * Adds a list of MembersModel entries to the status and error code envelope it inherits from
 * XmlRequestModel.
 */
package com.belrimex.FunCar.activity.model;

import java.util.List;

/**
 * A circle's member list. Api.parseCircleMembers returns null instead of an empty list.
 */
public class XmlCircleMembersModel extends XmlRequestModel {

    /**
     * The setter stores the caller's list itself, so later changes to that list show through the
     * getter.
     */
    private List<MembersModel> circleMembers;

    public List<MembersModel> getCircleMembers() {
        return circleMembers;
    }

    public void setCircleMembers(List<MembersModel> circleMembers) {
        this.circleMembers = circleMembers;
    }
}
