/*
 * Pull-to-refresh and load-more list contract over DiscoverCircleModel pages.
 */
package com.belrimex.FunCar.mvp.views;

import com.belrimex.FunCar.activity.model.DiscoverCircleModel;

import java.util.List;

public interface FindCircleView extends RLView<List<DiscoverCircleModel>>{

}
