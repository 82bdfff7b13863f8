/*
 * Contract for loading FeatureRecommendModel lists for a longitude and latitude passed as strings,
 * with a first-load call and a load-more call. PAGE_SIZE of 10 is exposed to implementations and
 * callers.
 */
package com.belrimex.FunCar.network2.task;

import com.belrimex.FunCar.activity.model.FeatureRecommendModel;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.Task;

import java.util.List;

public interface GetFeature extends Task {
    int PAGE_SIZE = 10;

    void loadFeatures(String lon, String lat, OnResultListener<List<FeatureRecommendModel>, NetworkError> listener);

    void loadMoreFeatures(String lon, String lat, OnResultListener<List<FeatureRecommendModel>, NetworkError> listener);
}
