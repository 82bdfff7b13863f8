/*
 * Declares route discussion listing, commenting and publishing. Both listing calls return lists of
 * RouteDiscussionsModel, while both posting calls answer with a raw String. The page size is read
 * directly as an int.
 */
package com.belrimex.FunCar.net;

import com.belrimex.FunCar.activity.model.RouteDiscussionsModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;

import java.util.List;

public interface RouteDiscussionsApi {

    void getDiscussions(String cmd, DataListener<List<RouteDiscussionsModel>> responseData, ErrorListener errorListener);

    void commentDiscussion(String cmd, String param, DataListener<String> responseData, ErrorListener errorListener);

    /**
     * Takes param, reviewId and param1 besides cmd. Like commentDiscussion, it answers with a
     * plain String.
     */
    void publishDiscussion(String cmd, String param, String reviewId, String param1, DataListener<String> responseData, ErrorListener errorListener);

    void getMoreDiscussions(String cmd, DataListener<List<RouteDiscussionsModel>> responseData, ErrorListener errorListener);

    /**
     * Returns its value directly, with no listener involved.
     */
    int getPageSize();
}
