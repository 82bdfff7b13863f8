/*
 * Declares a fetch of one goods item's details by cmd, delivered as a GoodsDetailModel.
 */
package com.belrimex.FunCar.net;

import com.belrimex.FunCar.activity.model.GoodsDetailModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;

public interface GoodsDetailApi {

    void getGoodsDetail(String cmd, DataListener<GoodsDetailModel> goodsDetailModelDataListener, ErrorListener errorListener);
}
