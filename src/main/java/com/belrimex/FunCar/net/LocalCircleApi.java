/*
 * Declares two circle lookups, local and recommended, that each take a location string and return
 * a List of DiscoverCircleModel through the DataListener.
 */
package com.belrimex.FunCar.net;

import com.belrimex.FunCar.activity.model.DiscoverCircleModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;

import java.util.List;

public interface LocalCircleApi {

    void getLocalCircles(String location, DataListener<List<DiscoverCircleModel>> ListenerCircleModel, ErrorListener errorListener);

    void getRecommendedCircles(String location, DataListener<List<DiscoverCircleModel>> ListenerCircleModel, ErrorListener errorListener);
}
