/*
 * Pairs a photo's id with its image value. Both are text and null until set, and nothing here ties
 * them together or validates them.
 */
package com.belrimex.FunCar.activity.model;

/**
 * One photo of an event album page, from Api.parseEventPhotos.
 */
public class PhotosModel {

    private String photoId;
    private String photo;

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
