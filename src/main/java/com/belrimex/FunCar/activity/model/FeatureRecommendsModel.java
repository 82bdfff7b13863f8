/*
 * Wraps the list of scenic spot summaries a reply yields, adding it to the fields XmlRequestModel
 * holds.
 */
package com.belrimex.FunCar.activity.model;

import java.util.List;

/**
 * Recommended scenic spots from Api.parseFeatureRecommends.
 */
public class FeatureRecommendsModel extends XmlRequestModel {

    private List<FeatureRecommendModel> scenic;

    public List<FeatureRecommendModel> getScenic() {
        return scenic;
    }

    public void setScenic(List<FeatureRecommendModel> scenic) {
        this.scenic = scenic;
    }
}
