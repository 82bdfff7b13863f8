// Stand-in for the AMap 3D map SDK (maps), which no registry serves: a renderer stand-in that
// draws nothing and keeps the camera it is given.
// Either part may be null: the camera keeps its own value for it.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
