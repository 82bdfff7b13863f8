/*
 * Parses the reply of the Alipay order query into an XmlAliPayOrderModel. The model goes to the
 * data listener when its status is exactly "SUCCESS", and any other case goes to the error
 * listener with a message.
 */
package com.belrimex.FunCar.net.impl;

import android.text.TextUtils;

import com.android.volley.Response;
import com.belrimex.FunCar.activity.model.XmlAliPayOrderModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.util.Api;

class PayApiImpl$20
        implements Response.Listener<String> {
    final PayApiImpl payApiImpl;
    final ErrorListener errorListener;
    final DataListener dataListener;

    PayApiImpl$20(PayApiImpl payApiImpl, ErrorListener errorListener, DataListener dataListener) {
        this.payApiImpl = payApiImpl;
        this.errorListener = errorListener;
        this.dataListener = dataListener;
    }

    @Override
    public void onResponse(String response) {
        XmlAliPayOrderModel xmlAliPayOrderModel = Api.parseAliPayOrder(response);
        if (xmlAliPayOrderModel == null) {
            // A null parse result carries no error code, so this fixed message is reported in its
            // place.
            this.errorListener.onError("place order error");
            return;
        }
        if (TextUtils.equals(xmlAliPayOrderModel.getStatus(), "SUCCESS")) {
            this.dataListener.onData(xmlAliPayOrderModel);
            return;
        }
        // Any status other than "SUCCESS", null included, forwards the server's error code from
        // the parsed model.
        this.errorListener.onError(xmlAliPayOrderModel.getErrorCode());
    }
}
