/*
 * Pull-to-refresh and load-more list contract over EventDetailModel pages.
 */
package com.belrimex.FunCar.mvp.views;

import com.belrimex.FunCar.activity.model.EventDetailModel;

import java.util.List;

public interface TripView extends RLView<List<EventDetailModel>>{

}
