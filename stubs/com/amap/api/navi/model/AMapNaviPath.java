// Stand-in for the AMap navigation SDK (navi), which no registry serves: route search answers
// that no route was found.
package com.amap.api.navi.model;

/**
 * Empty here, unlike the SDK's path, which holds the route's points.
 */
public class AMapNaviPath {
}
