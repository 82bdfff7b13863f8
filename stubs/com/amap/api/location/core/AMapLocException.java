// Stand-in for the AMap location SDK v1 (LocationManagerProxy API), which no registry serves: a
// device stand-in whose fix comes from the system property funcar.location.
// Error code 0 means the fix is good.
package com.amap.api.location.core;

public class AMapLocException extends Exception {
    public static final int ERROR_CODE_NONE = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION = 1;
    private final int errorCode;

    public AMapLocException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
