/*
 * Adds a list of PhotosModel entries to the inherited status and error code; the list reference is
 * stored as given.
 */
package com.belrimex.FunCar.activity.model;

import java.util.List;

/**
 * One page of an album's photos.
 */
public class XmlEventPhotosModel extends XmlRequestModel {

    private List<PhotosModel> photos;

    public List<PhotosModel> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotosModel> photos) {
        this.photos = photos;
    }
}
