/*
 * Loads the route list through a network task and passes the result to the view. An empty list
 * shows the empty state, and a failure shows the error message. detachView calls run on the task.
 */
package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.activity.model.RouteModel;
import com.belrimex.FunCar.mvp.views.RouteView;
import com.belrimex.FunCar.network2.NetworkError;
import com.belrimex.FunCar.network2.OnResultListener;
import com.belrimex.FunCar.network2.task.GetRoutes;
import com.belrimex.FunCar.network2.task.imp.GetRoutesImp;

import java.util.List;

public class RoutePresenter implements MvpPresenter<RouteView> {
    RouteView routeView;
    private GetRoutes routesTask = new GetRoutesImp();

    @Override
    public void attachView(RouteView view) {
        routeView = view;
    }

    @Override
    public void detachView() {
        routesTask.run();
    }

    /**
     * When refreshing, the view is told the refresh is complete before the request starts, not
     * when the result arrives.
     */
    public void loadRoutes(boolean isRefresh) {
        if (isRefresh) {
            routeView.onRefreshComplete();
        }
        // The listener's results arrive as Object, so each callback casts them: a NetworkError on
        // failure and a list of routes on success.
        routesTask.loadRoutes(new OnResultListener() {
            @Override
            public void onFailure(Object data) {
                showError((NetworkError) data);
            }

            @Override
            public void onSuccess(Object data) {
                List<RouteModel> rsm = (List<RouteModel>) data;
                showRoutes(rsm);
            }

            @Override
            public void onStart() {
            }


            public void showRoutes(List<RouteModel> routes) {
                if (routes.size() > 0) {
                    routeView.showData(routes);
                } else {
                    routeView.showEmpty();
                }
            }

            public void showError(NetworkError networkError) {
                routeView.showListError(networkError.getMessage());
            }
        });
    }
}
