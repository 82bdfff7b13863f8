/*
 * Declares deprecated nearby scenic queries that all take longitude and latitude as strings and
 * return a List of ScenicModel. One variant adds a category and another a page, both also strings.
 */
package com.belrimex.FunCar.net;

import com.belrimex.FunCar.activity.model.ScenicModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;

import java.util.List;

/**
 * 附近推荐相关API
 */
@Deprecated
public interface NearbyApi {

    void getNearbyScenics(String longitude, String latitude, DataListener<List<ScenicModel>> responseJson, ErrorListener errorListener);

    void getNearbyScenicsByCategory(String longitude, String latitude, String category, DataListener<List<ScenicModel>> responseJson, ErrorListener errorListener);

    void getNearbyScenicsPage(String longitude, String latitude, String page, DataListener<List<ScenicModel>> responseJson, ErrorListener errorListener);
}
