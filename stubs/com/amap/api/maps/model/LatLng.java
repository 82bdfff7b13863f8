// Stand-in for the AMap 3D map SDK (maps), which no registry serves: a renderer stand-in that
// draws nothing and keeps the camera it is given.
package com.amap.api.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
