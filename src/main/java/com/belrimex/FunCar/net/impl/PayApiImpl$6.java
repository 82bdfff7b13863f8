/*
 * A POST request for WeChat order placement whose body is an XML document holding one order_id
 * element, built from the id captured at construction.
 */
package com.belrimex.FunCar.net.impl;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.XMLHandler;

import java.util.Map;

class PayApiImpl$6
        extends StringRequest {
    final PayApiImpl payApiImpl;
    final String orderId;

    PayApiImpl$6(PayApiImpl payApiImpl, int method, String url, Map headers, Response.Listener listener, Response.ErrorListener errorListener, String orderId) {
        super(method, url, headers, listener, errorListener);
        this.payApiImpl = payApiImpl;
        this.orderId = orderId;
    }

    @Override
    public byte[] getBody()
            throws AuthFailureError {
        // A new handler is built on every getBody call, so the body always holds exactly one
        // order_id element taken from the stored id.
        XMLHandler xmlHandler = new XMLHandler();
        xmlHandler.addElement("order_id", this.orderId);
        if (xmlHandler == null) {
            return super.getBody();
        }
        // getBytes with no charset argument uses the platform default, which is UTF-8 on Android.
        return xmlHandler.toString().getBytes();
    }
}
