/*
 * Pull-to-refresh and load-more list contract whose pages are EventDetailModel lists.
 */
package com.belrimex.FunCar.mvp.views;

import com.belrimex.FunCar.activity.model.EventDetailModel;

import java.util.List;

public interface EventTagsView extends RLView<List<EventDetailModel>>{

}
