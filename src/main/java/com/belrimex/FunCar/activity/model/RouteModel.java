/*
 * Holds one route's id, name, cover and its ordered stops, each through a plain getter and setter.
 */
package com.belrimex.FunCar.activity.model;

import java.util.List;

/**
 * A tour route in the routes list; tour_route holds its stops in order.
 */
public class RouteModel {

    private String id;
    private String name;
    private String cover;
    /**
     * is_collected stays text, so callers compare it themselves; a null value means it was never
     * set.
     */
    private String is_collected;
    /**
     * tour_route keeps the list reference given to its setter and is null, not empty, until set,
     * so callers must check it before iterating.
     */
    private List<TourRouteModel> tour_route;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getIs_collected() {
        return is_collected;
    }

    public void setIs_collected(String is_collected) {
        this.is_collected = is_collected;
    }

    public List<TourRouteModel> getTour_route() {
        return tour_route;
    }

    public void setTour_route(List<TourRouteModel> tour_route) {
        this.tour_route = tour_route;
    }
}
