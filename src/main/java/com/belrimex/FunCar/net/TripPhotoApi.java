/*
 * Declares two trip photo fetches by cmd that both return lists of TimeLineModel, plus a photo
 * count with a getter and a setter.
 */
package com.belrimex.FunCar.net;

import com.belrimex.FunCar.activity.model.TimeLineModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;

import java.util.List;

public interface TripPhotoApi {

    void getTripPhotos(String cmd, DataListener<List<TimeLineModel>> responseData, ErrorListener errorListener);

    int getPhotoCount();

    void setPhotoCount(int photoCount);

    void getTripPhotoTimeline(String cmd, DataListener<List<TimeLineModel>> responseData, ErrorListener errorListener);
}
