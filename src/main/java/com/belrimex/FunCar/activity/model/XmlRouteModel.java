/*
 * Extends XmlHandleModel with a list of RouteModel entries under tour_routes, which is null until
 * setTour_routes runs.
 */
package com.belrimex.FunCar.activity.model;

import java.util.List;

public class XmlRouteModel extends XmlHandleModel{

    private List<RouteModel> tour_routes;

    public List<RouteModel> getTour_routes() {
        return tour_routes;
    }

    public void setTour_routes(List<RouteModel> tour_routes) {
        this.tour_routes = tour_routes;
    }
}
