/*
 * Declares discussion calls: fetching one discussion's detail by cmd, and adding a comment with
 * cmd and param.
 */
package com.belrimex.FunCar.net;

import com.belrimex.FunCar.activity.model.CommentModel;
import com.belrimex.FunCar.activity.model.RouteDiscussionsModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;

public interface RouteCommentsApi {

    /**
     * Returns a single RouteDiscussionsModel rather than a list.
     */
    void getDiscussionDetail(String cmd, DataListener<RouteDiscussionsModel> responseData, ErrorListener errorListener);

    /**
     * Posting yields a CommentModel, while getDiscussionDetail yields a RouteDiscussionsModel.
     */
    void addComment(String cmd, String param, DataListener<CommentModel> responseData, ErrorListener errorListener);
}
