// Stand-in for the AMap search SDK (services), which no registry serves: searches answer empty
// results through their listeners.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
