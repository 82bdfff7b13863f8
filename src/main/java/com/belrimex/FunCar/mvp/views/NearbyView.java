/*
 * Pull-to-refresh and load-more list contract over ScenicModel pages.
 */
package com.belrimex.FunCar.mvp.views;

import com.belrimex.FunCar.activity.model.ScenicModel;

import java.util.List;

public interface NearbyView extends RLView<List<ScenicModel>>{

}
