/*
 * A Throwable carrying a message and an optional integer code; getErrorCode returns -1 unless the
 * two-argument constructor supplied one.
 */
package com.belrimex.FunCar.network2;

public class NetworkError extends Throwable {
    private int code = -1;

    public NetworkError(String detailMessage) {
        super(detailMessage);
    }

    public NetworkError() {
        this(null);
    }

    public NetworkError(int code, String detailMessage) {
        this(detailMessage);
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }
}
