// Stand-in for the AMap 2D map SDK (maps2d), which no registry serves: a renderer stand-in that
// draws nothing and keeps the markers and camera it is given.
// Showing the info window only sets its state; nothing is drawn.
package com.amap.api.maps2d.model;

public final class Marker {
    private final LatLng position;
    private final String title;
    private String snippet;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        snippet = options.snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
