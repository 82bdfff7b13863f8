/*
 * Extends XmlHandleModel with a single RouteDiscussionsModel under discussions, whereas
 * XmlRouteDiscussionsModel holds a list of that same type.
 */
package com.belrimex.FunCar.activity.model;

public class XmlRouteDiscussionModel extends XmlHandleModel {

    private RouteDiscussionsModel discussions;

    public RouteDiscussionsModel getDiscussions() {
        return discussions;
    }

    public void setDiscussions(RouteDiscussionsModel discussions) {
        this.discussions = discussions;
    }
}
