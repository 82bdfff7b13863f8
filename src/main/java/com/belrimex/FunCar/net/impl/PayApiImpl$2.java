/*
 * Forwards a Volley failure of the order-creation POST to the app's error listener as the error's
 * message text, which may be null.
 */
package com.belrimex.FunCar.net.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.listeners.ErrorListener;

class PayApiImpl$2
        implements Response.ErrorListener {
    final PayApiImpl payApiImpl;
    final ErrorListener errorListener;

    PayApiImpl$2(PayApiImpl payApiImpl, ErrorListener errorListener) {
        this.payApiImpl = payApiImpl;
        this.errorListener = errorListener;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        this.errorListener.onError(volleyError.getMessage());
    }
}
