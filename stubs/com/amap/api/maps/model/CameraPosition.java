// Stand-in for the AMap 3D map SDK (maps), which no registry serves: a renderer stand-in that
// draws nothing and keeps the camera it is given.
package com.amap.api.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
