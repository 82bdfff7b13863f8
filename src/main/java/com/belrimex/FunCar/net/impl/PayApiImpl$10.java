/*
 * Handles the reply of the GET order-info lookup. It parses the reply into an OrderInfoModel and
 * passes it to the data listener when the status is exactly "SUCCESS", and otherwise reports an
 * error message.
 */
package com.belrimex.FunCar.net.impl;

import android.text.TextUtils;

import com.android.volley.Response;
import com.belrimex.FunCar.activity.model.OrderInfoModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.util.Api;

class PayApiImpl$10
        implements Response.Listener<String> {
    final PayApiImpl payApiImpl;
    final ErrorListener errorListener;
    final DataListener dataListener;

    PayApiImpl$10(PayApiImpl payApiImpl, ErrorListener errorListener, DataListener dataListener) {
        this.payApiImpl = payApiImpl;
        this.errorListener = errorListener;
        this.dataListener = dataListener;
    }

    @Override
    public void onResponse(String response) {
        OrderInfoModel orderInfoModel = Api.parseOrderInfo(response);
        // With no parsed model there is no server code to report, so the same fixed text used by
        // the order-placement handlers is sent.
        if (orderInfoModel == null) {
            this.errorListener.onError("place order error");
            return;
        }
        if (TextUtils.equals(orderInfoModel.getStatus(), "SUCCESS")) {
            this.dataListener.onData(orderInfoModel);
            return;
        }
        // Any status other than "SUCCESS", null included, ends here and forwards the model's error
        // code.
        this.errorListener.onError(orderInfoModel.getErrorCode());
    }
}
