/*
 * The same RLView paging over EventDetailModel lists, as its own view type.
 */
package com.belrimex.FunCar.mvp.views;

import com.belrimex.FunCar.activity.model.EventDetailModel;

import java.util.List;

public interface EventView extends RLView<List<EventDetailModel>>{

}
