// Stand-in for the AMap 2D map SDK (maps2d), which no registry serves: a renderer stand-in that
// draws nothing and keeps the markers and camera it is given.
package com.amap.api.maps2d;

public final class UiSettings {
    private boolean zoomControlsEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }
}
