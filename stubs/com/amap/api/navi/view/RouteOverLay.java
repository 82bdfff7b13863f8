// Stand-in for the AMap navigation SDK (navi), which no registry serves: route search answers
// that no route was found.
// The overlay keeps the path it is given and whether it was added to the map; it draws nothing.
package com.amap.api.navi.view;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.navi.model.AMapNaviPath;

public class RouteOverLay {
    private final AMap map;
    private AMapNaviPath path;
    private boolean added;

    public RouteOverLay(AMap map, Context context) {
        this.map = map;
    }

    public void setRouteInfo(AMapNaviPath path) {
        this.path = path;
    }

    public void addToMap() {
        added = path != null;
    }
}
