/*
 * Holds the upload token and key prefix returned with the inherited reply envelope; both stay null
 * until their setters run.
 */
package com.belrimex.FunCar.activity.model;

/**
 * Upload token for the image host; subUrl is the key prefix that uploaded files are named under.
 */
public class XmlQiniuTokenModel extends XmlRequestModel {

    private String upToken;
    private String subUrl;

    public String getUpToken() {
        return upToken;
    }

    public void setUpToken(String upToken) {
        this.upToken = upToken;
    }

    public String getSubUrl() {
        return subUrl;
    }

    public void setSubUrl(String subUrl) {
        this.subUrl = subUrl;
    }
}
