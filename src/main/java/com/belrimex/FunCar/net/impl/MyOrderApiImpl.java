/*
 * Loads a user's orders one page at a time over GET, either unpaid orders or history, and passes
 * the parsed order list or an error to the callbacks. getMyOrders always asks for page 0, while
 * getCompletedOrders advances the shared page counter before asking. Both go through one private
 * request builder that maps the notPay flag to the URL's type value. setOrderCount writes that
 * counter, and getOrderCount returns the fixed page size.
 */
package com.belrimex.FunCar.net.impl;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.activity.model.OrderInfoListModel;
import com.belrimex.FunCar.activity.model.OrderInfoModel1;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.net.MyOrderApi;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.StringRequest;

import java.util.List;

public class MyOrderApiImpl implements MyOrderApi {

    /**
     * Fixed at 10 orders per request, and this is the value getOrderCount returns.
     */
    private int pageSize = 10;
    /**
     * Shared by both notPay modes, so switching between the unpaid and history lists does not
     * restart the count unless setOrderCount is called.
     */
    private int page = 0;

    @Override
    public void getMyOrders(String userId, boolean notPay,
                            DataListener<List<OrderInfoModel1>> dataListener,
                            ErrorListener errorListener) {
        // This call leaves page unchanged; only the increment in getCompletedOrders and
        // setOrderCount move it.
        requestOrders(userId,notPay,0,pageSize,dataListener,errorListener);
    }

    @Override
    public int getOrderCount() {
        return pageSize;
    }

    @Override
    public void setOrderCount(int page) {
        this.page = page;
    }

    @Override
    public void getCompletedOrders(String userId, boolean notPay,
                                   DataListener<List<OrderInfoModel1>> dataListener,ErrorListener errorListener) {
        // Pre-increments: starting from 0, successive calls request pages 1, 2 and 3, whatever the
        // outcome of each request.
        requestOrders(userId,notPay,++page,pageSize,dataListener,errorListener);
    }

    /**
     *
     * @param notPay 未支付订单或者历史订单
     */
    private void requestOrders(String userId,boolean notPay,int page,int pageSize,
                               final DataListener<List<OrderInfoModel1>> dataListener,final ErrorListener errorListener) {
        String type = notPay?"not_pay":"history";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Api.getUserOrderListUrl(userId,page,pageSize, type),
                null, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                OrderInfoListModel orderInfoListModel = Api.parseOrderInfoList(response);
                if (null == orderInfoListModel) {
                    errorListener.onError("fetch orderlist error");
                } else if (TextUtils.equals(orderInfoListModel.getStatus(), "SUCCESS")) {
                    List<OrderInfoModel1> orderInfoModel1s = orderInfoListModel.getOrders();
                    dataListener.onData(orderInfoModel1s);
                } else {
                    // Unlike the null case, the failure text here is the server's own status
                    // value.
                    errorListener.onError(orderInfoListModel.getStatus());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.onError(error.getMessage());
            }
        });
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }
}
