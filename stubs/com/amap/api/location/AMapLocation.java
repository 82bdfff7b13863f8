// Stand-in for the AMap location SDK v1 (LocationManagerProxy API), which no registry serves: a
// device stand-in whose fix comes from the system property funcar.location.
package com.amap.api.location;

import android.location.Location;

import com.amap.api.location.core.AMapLocException;

public class AMapLocation extends Location {
    private final String city;
    private final String cityCode;
    private final String address;
    private final AMapLocException exception;

    public AMapLocation(String provider, double latitude, double longitude, String city, String cityCode,
                        String address, AMapLocException exception) {
        super(provider);
        setLatitude(latitude);
        setLongitude(longitude);
        setTime(System.currentTimeMillis());
        this.city = city;
        this.cityCode = cityCode;
        this.address = address;
        this.exception = exception;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAddress() {
        return address;
    }

    public AMapLocException getAMapException() {
        return exception;
    }
}
