/*
 * Declares deprecated, parameterless trip listings, plain and recommended, both returned as lists
 * of EventDetailModel.
 */
package com.belrimex.FunCar.net;

import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;

import java.util.List;

/**
 * 旅行列表相关API
 */
@Deprecated
public interface TripApi {

    void getTrips(DataListener<List<EventDetailModel>> eventModelList, ErrorListener errorListener);

    void getRecommendedTrips(DataListener<List<EventDetailModel>> eventModelList, ErrorListener errorListener);
}
