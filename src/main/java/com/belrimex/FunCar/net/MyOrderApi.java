/*
 * Declares order list fetches that take an isRequestMore flag next to cmd and return lists of
 * OrderInfoModel1, plus an order count with a getter and a setter.
 */
package com.belrimex.FunCar.net;

import com.belrimex.FunCar.activity.model.OrderInfoModel1;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;

import java.util.List;

public interface MyOrderApi {

    int getOrderCount();

    void setOrderCount(int orderCount);

    void getMyOrders(String cmd, boolean isRequestMore, DataListener<List<OrderInfoModel1>> orderInfoList, ErrorListener errorListener);

    void getCompletedOrders(String cmd, boolean isRequestMore, DataListener<List<OrderInfoModel1>> completedOrdersList, ErrorListener errorListener);

}
