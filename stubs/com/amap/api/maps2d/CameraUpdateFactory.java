// Stand-in for the AMap 2D map SDK (maps2d), which no registry serves: a renderer stand-in that
// draws nothing and keeps the markers and camera it is given.
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLngBounds;

public final class CameraUpdateFactory {
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(bounds, padding);
    }
}
