/*
 * Turns the reply of the order-creation POST into an OrderInfoModel and sends it to one of two
 * callbacks: the data listener when the parsed status is "SUCCESS", otherwise the error listener
 * with a message.
 */
package com.belrimex.FunCar.net.impl;

import android.text.TextUtils;

import com.android.volley.Response;
import com.belrimex.FunCar.activity.model.OrderInfoModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.util.Api;

class PayApiImpl$1
        implements Response.Listener<String> {
    final PayApiImpl payApiImpl;
    final ErrorListener errorListener;
    final DataListener dataListener;

    PayApiImpl$1(PayApiImpl payApiImpl, ErrorListener errorListener, DataListener dataListener) {
        this.payApiImpl = payApiImpl;
        this.errorListener = errorListener;
        this.dataListener = dataListener;
    }

    @Override
    public void onResponse(String response) {
        OrderInfoModel orderInfoModel = Api.parseOrderInfo(response);
        // A null parse result leaves no model to read an error code from, so a fixed message is
        // reported instead.
        if (orderInfoModel == null) {
            this.errorListener.onError("place order error");
            return;
        }
        // TextUtils.equals is null-safe and case-sensitive, so a missing or differently cased
        // status falls through to the error branch rather than throwing.
        if (TextUtils.equals(orderInfoModel.getStatus(), "SUCCESS")) {
            this.dataListener.onData(orderInfoModel);
            return;
        }
        this.errorListener.onError(orderInfoModel.getErrorCode());
    }
}
