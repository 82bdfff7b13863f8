// Stand-in for the AMap location SDK v1 (LocationManagerProxy API), which no registry serves: a
// device stand-in. The fix is read from the system property funcar.location,
// "lat,lng,city,cityCode[,address]" (default: Beijing, "39.908692,116.397477,北京市,010"; the
// address defaults to the city). An empty or malformed value gives a failed fix (error code 1).
// As in the v1 API, requestLocationData delivers the fix to the listener on the main thread:
// once for minTime -1, every minTime ms otherwise, until removeUpdates or destory.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.core.AMapLocException;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {
    public static final String PROPERTY = "funcar.location";
    static final String DEFAULT_FIX = "39.908692,116.397477,北京市,010";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();

    private LocationManagerProxy() {
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    /**
     * minDistance is ignored, so updates repeat every minTime ms even without movement, unlike the
     * SDK's distance filter.
     */
    public void requestLocationData(final String provider, final long minTime, float minDistance,
                                    final AMapLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!listeners.contains(listener)) {
                    return;
                }
                if (minTime <= 0) {
                    listeners.remove(listener);
                } else {
                    handler.postDelayed(this, minTime);
                }
                listener.onLocationChanged(currentFix(provider));
            }
        });
    }

    /**
     * Ignores the flag, unlike the SDK, which uses it to allow GPS; the fix always comes from the
     * property.
     */
    public void setGpsEnable(boolean enable) {
    }

    public void removeUpdates(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void destory() {
        listeners.clear();
    }

    static AMapLocation currentFix(String provider) {
        String[] f = System.getProperty(PROPERTY, DEFAULT_FIX).split(",");
        try {
            if (f.length >= 4) {
                String address = f.length > 4 ? f[4].trim() : f[2].trim();
                return new AMapLocation(provider, Double.parseDouble(f[0].trim()), Double.parseDouble(f[1].trim()),
                        f[2].trim(), f[3].trim(), address,
                        new AMapLocException(AMapLocException.ERROR_CODE_NONE, "success"));
            }
        } catch (NumberFormatException ignored) {
            // falls through to a failed fix
        }
        return new AMapLocation(provider, 0, 0, "", "", "",
                new AMapLocException(AMapLocException.ERROR_CODE_FAILURE_LOCATION, "no location fix"));
    }
}
