/*
 * Parses the reply of the WeChat prepay order request into a WechatPlaceOrderModel. The model goes
 * to the data listener when its status is exactly "SUCCESS", and any other case goes to the error
 * listener with a message.
 */
package com.belrimex.FunCar.net.impl;

import android.text.TextUtils;

import com.android.volley.Response;
import com.belrimex.FunCar.activity.model.WechatPlaceOrderModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.util.Api;

class PayApiImpl$7
        implements Response.Listener<String> {
    final PayApiImpl payApiImpl;
    final ErrorListener errorListener;
    final DataListener dataListener;

    PayApiImpl$7(PayApiImpl payApiImpl, ErrorListener errorListener, DataListener dataListener) {
        this.payApiImpl = payApiImpl;
        this.errorListener = errorListener;
        this.dataListener = dataListener;
    }

    @Override
    public void onResponse(String response) {
        WechatPlaceOrderModel wechatPlaceOrderModel = Api.parseWechatPlaceOrder(response);
        if (wechatPlaceOrderModel == null) {
            // A null parse result carries no error code, so this fixed message is reported in its
            // place.
            this.errorListener.onError("place order error");
            return;
        }
        if (TextUtils.equals(wechatPlaceOrderModel.getStatus(), "SUCCESS")) {
            this.dataListener.onData(wechatPlaceOrderModel);
            return;
        }
        // Any status other than "SUCCESS", null included, forwards the server's error code from
        // the parsed model.
        this.errorListener.onError(wechatPlaceOrderModel.getErrorCode());
    }
}
