/*
 * Base class of the reply models: subclasses add their own fields and share these two text fields
 * through plain accessors.
 */
package com.belrimex.FunCar.activity.model;

/**
 * The reply envelope every parser reads: status is "SUCCESS" when the server did the job, and
 * errorCode is the server's decimal error code as text (callers run Integer.parseInt on it when
 * status is anything else). Both stay null until set.
 */
public class XmlRequestModel {

    private String status;
    /**
     * Integer.parseInt(null) throws NumberFormatException, so check for null before parsing.
     */
    private String errorCode;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
