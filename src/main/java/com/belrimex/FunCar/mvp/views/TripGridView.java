/*
 * Pull-to-refresh and load-more list contract over TimeLineModel pages.
 */
package com.belrimex.FunCar.mvp.views;

import com.belrimex.FunCar.activity.model.TimeLineModel;

import java.util.List;

public interface TripGridView extends RLView<List<TimeLineModel>>{

}
