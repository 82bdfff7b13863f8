/*
 * Carries a list of SearchPhotoPlaceModel entries, under the name address, beside the inherited
 * status and error code.
 */
package com.belrimex.FunCar.activity.model;

import java.util.List;

/**
 * Places that photos can be filed under.
 */
public class XmlSearchPhotoPlaceModel extends XmlRequestModel {

    private List<SearchPhotoPlaceModel> address;

    public List<SearchPhotoPlaceModel> getAddress() {
        return address;
    }

    public void setAddress(List<SearchPhotoPlaceModel> address) {
        this.address = address;
    }
}
