package com.belrimex.FunCar.net;

import com.belrimex.FunCar.activity.model.CommentModel;
import com.belrimex.FunCar.activity.model.RouteDiscussionsModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;

public interface RouteCommentsApi {

    void getRouteComments(String cmd, DataListener<RouteDiscussionsModel> responseData, ErrorListener errorListener);

    /**
     * Posting yields a CommentModel, while getRouteComments yields a RouteDiscussionsModel.
     */
    void postRouteComment(String cmd, String param, DataListener<CommentModel> responseData, ErrorListener errorListener);
}
