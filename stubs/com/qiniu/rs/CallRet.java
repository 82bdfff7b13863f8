// Stand-in for the old Qiniu Android SDK (6.x): the outcome of an upload request (HTTP status,
// response body, and the exception when the request failed).
package com.qiniu.rs;

public class CallRet {
    private final int statusCode;
    private final String response;
    private final Exception exception;

    public CallRet(int statusCode, String response, Exception exception) {
        this.statusCode = statusCode;
        this.response = response;
        this.exception = exception;
    }

    public String getResponse() {
        return response;
    }

    @Override
    public String toString() {
        return "CallRet{statusCode=" + statusCode + ", response=" + response
                + (exception != null ? ", exception=" + exception : "") + "}";
    }
}
