/*
 * Declares a parameterless fetch of advertisements, delivered as a List of AdvertisingModel to the
 * DataListener or as a failure to the ErrorListener.
 */
package com.belrimex.FunCar.net;

import com.belrimex.FunCar.activity.model.AdvertisingModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;

import java.util.List;

public interface AdvertisingApi {

    void getAdvertisements(DataListener<List<AdvertisingModel>> advertisements, ErrorListener errorListener);
}
