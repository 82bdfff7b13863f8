/*
 * Plain event holder with two fields and their accessors.
 */
package com.belrimex.FunCar.activity.model;

/**
 * Posted on EventBus after an image crop. statusCode 1 means the crop failed; imageUri is the
 * cropped image.
 */
public class EventBusCropUri {

    private String imageUri;
    /**
     * Defaults to 0, so an event posted without setStatusCode reads as a success; check it before
     * using imageUri.
     */
    private int statusCode;

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
