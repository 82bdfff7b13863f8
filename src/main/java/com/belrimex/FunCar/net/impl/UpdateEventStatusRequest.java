/*
 * Holds an activity id and a new status string and, when the body is requested, writes both as XML
 * elements. The status value is sent exactly as the caller gave it.
 */
package com.belrimex.FunCar.net.impl;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.XMLHandler;

import java.util.Map;

class UpdateEventStatusRequest extends StringRequest {
    private final String activityId;
    private final String activityStatus;

    public UpdateEventStatusRequest(int method, String url,
                                    Map<String, String> params,
                                    Response.Listener<String> listener,
                                    Response.ErrorListener errorListener,
                                    String activityId, String activityStatus) {
        super(method, url, params, listener, errorListener);
        this.activityId = activityId;
        this.activityStatus = activityStatus;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // A new handler is built on each call, so repeated getBody calls give the same body.
        XMLHandler xmlHandler = new XMLHandler();
        xmlHandler.addElement("activityId", activityId);
        xmlHandler.addElement("activityStatus", activityStatus);

        // getBytes() encodes the XML text with the platform's default charset.
        return xmlHandler == null ? super.getBody() : xmlHandler.toString().getBytes();
    }
}
