package com.belrimex.FunCar.net;

import com.belrimex.FunCar.activity.model.RouteDiscussionsModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;

import java.util.List;

public interface RouteDiscussionsApi {

    void getRouteDiscussions(String cmd, DataListener<List<RouteDiscussionsModel>> responseData, ErrorListener errorListener);

    void postRouteDiscussion(String cmd, String param, DataListener<String> responseData, ErrorListener errorListener);

    /**
     * Takes param, reviewId and param1 besides cmd. Like postRouteDiscussion, it answers with a
     * plain String.
     */
    void replyRouteDiscussion(String cmd, String param, String reviewId, String param1, DataListener<String> responseData, ErrorListener errorListener);

    void getHotRouteDiscussions(String cmd, DataListener<List<RouteDiscussionsModel>> responseData, ErrorListener errorListener);
}
