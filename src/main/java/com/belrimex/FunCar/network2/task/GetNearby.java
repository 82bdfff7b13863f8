/*
 * Contract for loading ScenicModel lists near a longitude and latitude given as strings,
 * optionally filtered by a label, plus a load-more call. PAGE_SIZE is 10.
 */
package com.belrimex.FunCar.network2.task;

import com.belrimex.FunCar.activity.model.ScenicModel;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.Task;

import java.util.List;

public interface GetNearby extends Task {
    int PAGE_SIZE = 10;

    void loadNearby(String lon, String lat, OnResultListener<List<ScenicModel>, NetworkError> listener);

    void loadNearbyFiltered(String lon, String lat, String label, OnResultListener<List<ScenicModel>, NetworkError> listener);

    void loadMoreNearby(String lon, String lat, OnResultListener<List<ScenicModel>, NetworkError> listener);

}
