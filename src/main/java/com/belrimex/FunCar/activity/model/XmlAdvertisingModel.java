/*
 * Extends XmlRequestModel with a list of AdvertisingModel entries, which is null until setAds
 * assigns one.
 */
package com.belrimex.FunCar.activity.model;

import java.util.List;

public class XmlAdvertisingModel extends XmlRequestModel {
    private List<AdvertisingModel> ads;

    public List<AdvertisingModel> getAds() {
        return ads;
    }

    public void setAds(List<AdvertisingModel> ads) {
        this.ads = ads;
    }
}
