/*
 * Parses the reply of the goods-order lookup into an XmlGoodsOrderModel. On a "SUCCESS" status it
 * hands only the wrapped data object, not the whole model, to the data listener, and every other
 * outcome goes to the error listener.
 */
package com.belrimex.FunCar.net.impl;

import android.text.TextUtils;

import com.android.volley.Response;
import com.belrimex.FunCar.activity.model.XmlGoodsOrderModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.util.Api;

class PayApiImpl$12
        implements Response.Listener<String> {
    final PayApiImpl payApiImpl;
    final ErrorListener errorListener;
    final DataListener dataListener;

    PayApiImpl$12(PayApiImpl payApiImpl, ErrorListener errorListener, DataListener dataListener) {
        this.payApiImpl = payApiImpl;
        this.errorListener = errorListener;
        this.dataListener = dataListener;
    }

    @Override
    public void onResponse(String response) {
        XmlGoodsOrderModel xmlGoodsOrderModel = Api.parseGoodsOrder(response);
        if (xmlGoodsOrderModel == null) {
            // A null parse result has no error code to read, so this fixed message is sent
            // instead.
            this.errorListener.onError("goods order detail error");
            return;
        }
        if (TextUtils.equals(xmlGoodsOrderModel.getStatus(), "SUCCESS")) {
            // getData unwraps the payload, which is what the caller's listener expects: a
            // GoodsOrderModel in getGoodsOrderInfo.
            this.dataListener.onData(xmlGoodsOrderModel.getData());
            return;
        }
        this.errorListener.onError(xmlGoodsOrderModel.getErrorCode());
    }
}
