/*
 * Declares goods order creation from userId, cmd and param, answering with a GoodsOrderModel; the
 * listeners come first in its signature.
 */
package com.belrimex.FunCar.net;

import com.belrimex.FunCar.activity.model.GoodsOrderModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;

public interface GoodsOrderApi {

    void createGoodsOrder(DataListener<GoodsOrderModel> listener, ErrorListener errorListener, String userId, String cmd, String param);
}
