// Stand-in for the AMap 2D map SDK (maps2d), which no registry serves: a renderer stand-in that
// draws nothing and keeps the markers and camera it is given.
package com.amap.api.maps2d.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
