/*
 * Wraps a route already serialized as JSON text into an XML body beside the activity id, so the
 * JSON travels as the content of the "route" element.
 */
package com.belrimex.FunCar.net.impl;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.XMLHandler;

import java.util.Map;

class UpdateEventRouteRequest extends StringRequest {
    private final String activityId;
    /**
     * This field holds the complete JSON string built by the caller, such as {"route":[...]}, and
     * it is not parsed here.
     */
    private final String route;

    public UpdateEventRouteRequest(int method, String url,
                                   Map<String, String> params,
                                   Response.Listener<String> listener,
                                   Response.ErrorListener errorListener,
                                   String activityId,
                                   String route) {
        super(method, url, params, listener, errorListener);
        this.activityId = activityId;
        this.route = route;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // A new handler is built on each call, so repeated getBody calls give the same body.
        XMLHandler xmlHandler = new XMLHandler();
        xmlHandler.addElement("activityId", activityId);
        xmlHandler.addElement("route", route);

        // getBytes() encodes the XML text with the platform's default charset.
        return xmlHandler == null ? super.getBody() : xmlHandler.toString().getBytes();
    }
}
