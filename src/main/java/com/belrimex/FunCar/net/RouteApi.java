/*
 * Declares a deprecated, parameterless fetch of routes, delivered as a List of RouteModel.
 */
package com.belrimex.FunCar.net;

import com.belrimex.FunCar.activity.model.RouteModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;

import java.util.List;

/**
 * 线路列表相关API
 */
@Deprecated
public interface RouteApi {

    void getRoutes(DataListener<List<RouteModel>> responseJson, ErrorListener errorListener);
}
