/*
 * Callbacks for the event route screen: a title, a route list, an AMap location fix, the start
 * place, and closing the screen.
 */
package com.belrimex.FunCar.mvp.views;

import com.amap.api.location.AMapLocation;
import com.belrimex.FunCar.activity.model.CreateRouteModel;

import java.util.List;

public interface CreateEventRouteView extends MvpView{
    void showTitle(String title);

    void showRoutes(List<CreateRouteModel> list);

    void showLocation(AMapLocation location);

    void finishScreen();

    void showStartPlace(String startPlace);
}
