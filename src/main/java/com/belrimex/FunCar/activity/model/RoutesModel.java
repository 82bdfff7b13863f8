/*
 * Gives Gson a target for the route JSON: the outer class holds the stop list and the nested
 * static class holds one stop. Gson fills private fields by name, so renaming a field breaks
 * reading unless its JSON key changes too.
 */
package com.belrimex.FunCar.activity.model;

import java.util.List;

/**
 * The route of a goods item, read by Gson from the JSON text {"route":[{"name","latitude",
 * "longitude"}]}, so the field names are the JSON keys.
 */
public class RoutesModel {

    private List<RouteEntity> route;

    public List<RouteEntity> getRoute() {
        return route;
    }

    public void setRoute(List<RouteEntity> route) {
        this.route = route;
    }

    /**
     * One stop of the route.
     */
    public static class RouteEntity {

        private String name;
        /**
         * latitude and longitude are doubles, so a stop whose JSON lacks them reads as 0.0 rather
         * than null.
         */
        private double latitude;
        private double longitude;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }
}
