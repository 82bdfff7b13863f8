/*
 * Holds TimeLineModel entries under the name photo, beside the inherited envelope, so they are the
 * same entry type XmlTimeLineModel uses.
 */
package com.belrimex.FunCar.activity.model;

import java.util.List;

/**
 * One page of photo posts, of an event or of a place.
 */
public class XmlTimeLinePhotoModel extends XmlRequestModel {

    private List<TimeLineModel> photo;

    public List<TimeLineModel> getPhoto() {
        return photo;
    }

    public void setPhoto(List<TimeLineModel> photo) {
        this.photo = photo;
    }
}
