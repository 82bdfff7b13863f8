/*
 * Declares deprecated event queries that each return a List of EventDetailModel through a
 * DataListener. Two of them take no input, and four are driven by a cmd string.
 */
package com.belrimex.FunCar.net;

import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;

import java.util.List;

/**
 * 赛事列表相关API
 */
@Deprecated
public interface EventApi {

    /**
     * Takes no query input, so the implementation alone decides which events the list holds.
     */
    void getEvents(DataListener<List<EventDetailModel>> eventModelList, ErrorListener errorListener);

    /**
     * For the category, keyword, user and location variants, cmd is the only input that shapes the
     * result.
     */
    void getEventsByCategory(String cmd, DataListener<List<EventDetailModel>> eventModelList, ErrorListener errorListener);

    void getRecommendedEvents(DataListener<List<EventDetailModel>> listener, ErrorListener errorListener);

    void getEventsByKeyword(String cmd, DataListener<List<EventDetailModel>> listener, ErrorListener errorListener);

    void getEventsByUser(String cmd, DataListener<List<EventDetailModel>> listener, ErrorListener errorListener);

    void getEventsByLocation(String cmd, DataListener<List<EventDetailModel>> listener, ErrorListener errorListener);
}
