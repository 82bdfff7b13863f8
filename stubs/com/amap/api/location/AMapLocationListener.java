// Stand-in for the AMap location SDK v1 (LocationManagerProxy API), which no registry serves: a
// device stand-in whose fix comes from the system property funcar.location.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);
}
