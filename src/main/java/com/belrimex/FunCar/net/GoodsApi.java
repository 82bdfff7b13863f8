/*
 * Declares goods listing calls, one unfiltered and one narrowed by a cmd string, each returning a
 * List of GoodsModel to the DataListener.
 */
package com.belrimex.FunCar.net;

import com.belrimex.FunCar.activity.model.GoodsModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;

import java.util.List;

public interface GoodsApi {

    void getGoodsList(DataListener<List<GoodsModel>> listener, ErrorListener errorListener);

    void getGoodsByCategory(String cmd, DataListener<List<GoodsModel>> listener, ErrorListener errorListener);
}
