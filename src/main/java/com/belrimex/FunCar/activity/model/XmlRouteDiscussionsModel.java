/*
 * Extends XmlHandleModel with a list of RouteDiscussionsModel under discussions, the list form of
 * the single value that XmlRouteDiscussionModel carries.
 */
package com.belrimex.FunCar.activity.model;

import java.util.List;

public class XmlRouteDiscussionsModel extends XmlHandleModel{

    private List<RouteDiscussionsModel> discussions;

    public List<RouteDiscussionsModel> getDiscussions() {
        return discussions;
    }

    public void setDiscussions(List<RouteDiscussionsModel> discussions) {
        this.discussions = discussions;
    }

}
