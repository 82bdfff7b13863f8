/*
 * A StringRequest whose body is XML prepared by the caller. purchaseInsurance fills the XMLHandler
 * up front, and this request only serializes it when Volley asks for the body.
 */
package com.belrimex.FunCar.net.impl;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.XMLHandler;

import java.util.Map;

class PayApiImpl$16
        extends StringRequest {
    final PayApiImpl payApiImpl;
    final XMLHandler xmlHandler;

    PayApiImpl$16(PayApiImpl payApiImpl, int method, String url, Map headers, Response.Listener listener, Response.ErrorListener errorListener, XMLHandler xmlHandler) {
        super(method, url, headers, listener, errorListener);
        this.payApiImpl = payApiImpl;
        this.xmlHandler = xmlHandler;
    }

    @Override
    public byte[] getBody()
            throws AuthFailureError {
        // Without a handler, the request falls back to whatever body the superclass supplies.
        if (xmlHandler == null) {
            return super.getBody();
        }
        // getBytes with no charset argument uses the platform default, which is UTF-8 on Android.
        return xmlHandler.toString().getBytes();
    }
}
