/*
 * Parses the reply of the member-info PUT sent by purchaseInsurance into an XmlRequestModel. The
 * whole model goes to the data listener when its status is "SUCCESS", and the error listener
 * receives a message otherwise.
 */
package com.belrimex.FunCar.net.impl;

import android.text.TextUtils;

import com.android.volley.Response;
import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.util.Api;

class PayApiImpl$14
        implements Response.Listener<String> {
    final PayApiImpl payApiImpl;
    final ErrorListener errorListener;
    final DataListener dataListener;

    PayApiImpl$14(PayApiImpl payApiImpl, ErrorListener errorListener, DataListener dataListener) {
        this.payApiImpl = payApiImpl;
        this.errorListener = errorListener;
        this.dataListener = dataListener;
    }

    @Override
    public void onResponse(String response) {
        XmlRequestModel xmlRequestModel = Api.parseRequestModel(response);
        if (xmlRequestModel == null) {
            // This fixed text is the same one the order-placement handlers use, although this
            // handler answers the member-info request.
            this.errorListener.onError("place order error");
            return;
        }
        if (TextUtils.equals(xmlRequestModel.getStatus(), "SUCCESS")) {
            this.dataListener.onData(xmlRequestModel);
            return;
        }
        // A non-matching status, null included, reports the server's error code taken from the
        // parsed model.
        this.errorListener.onError(xmlRequestModel.getErrorCode());
    }
}
