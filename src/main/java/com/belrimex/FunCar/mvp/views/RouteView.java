/*
 * Pull-to-refresh and load-more list contract over RouteModel pages.
 */
package com.belrimex.FunCar.mvp.views;

import com.belrimex.FunCar.activity.model.RouteModel;

import java.util.List;

public interface RouteView extends RLView<List<RouteModel>>{

}
