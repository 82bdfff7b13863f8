/*
 * RLView over route discussions that also shows the route title and reports publishing a
 * discussion as success or error.
 */
package com.belrimex.FunCar.mvp.views;

import com.belrimex.FunCar.activity.model.RouteDiscussionsModel;

import java.util.List;

public interface RouteDetailView extends RLView<List<RouteDiscussionsModel>>{
    void showRouteTitle(String title);
    void showProgressDialog(String msg);

    void hideLoading();
    void onPublishSuccess();

    void showDiscussionError(String error);
    void onPublishError();
    void showToast(String errorMsg);
    void refreshRoute();
}
