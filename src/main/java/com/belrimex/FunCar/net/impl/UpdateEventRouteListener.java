/*
 * Parses the reply to the route update as an XmlRequestModel and calls one callback. A "SUCCESS"
 * status goes to the DataListener; any other status goes to the ErrorListener with the model's
 * error code, and a null parse result goes there with a fixed text.
 */
package com.belrimex.FunCar.net.impl;

import android.text.TextUtils;

import com.android.volley.Response;
import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.util.Api;

class UpdateEventRouteListener implements Response.Listener<String> {
    private final ErrorListener errorListener;
    /**
     * This is a raw DataListener, so onData receives the model without a compile-time type check.
     */
    private final DataListener dataListener;

    UpdateEventRouteListener(ErrorListener errorListener, DataListener listener) {
        this.errorListener = errorListener;
        this.dataListener = listener;
    }

    @Override
    public void onResponse(String response) {
        XmlRequestModel xmlRequestModel = Api.parseRequestModel(response);
        if (xmlRequestModel == null) {
            errorListener.onError("editEventRoute error");
        } else {
            // TextUtils.equals treats a null status as not equal, so it takes the error branch.
            if (TextUtils.equals("SUCCESS", xmlRequestModel.getStatus())) {
                dataListener.onData(xmlRequestModel);
            } else {
                errorListener.onError(xmlRequestModel.getErrorCode());
            }
        }
    }
}
