/*
 * Pull-to-refresh and load-more list contract over GoodsModel pages.
 */
package com.belrimex.FunCar.mvp.views;

import com.belrimex.FunCar.activity.model.GoodsModel;

import java.util.List;

public interface GoodsView extends RLView<List<GoodsModel>>{

}
