/*
 * Holds an activity id with begin and end times as longs and, when the body is requested, writes
 * them as three XML elements. The two times are converted to decimal text, and no check relates
 * one to the other.
 */
package com.belrimex.FunCar.net.impl;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.XMLHandler;

import java.util.Map;

class UpdateEventTimeRequest extends StringRequest {
    private final String activityId;
    private final long beginTime;
    private final long endTime;

    public UpdateEventTimeRequest(int method, String url,
                                  Map<String, String> params,
                                  Response.Listener<String> listener,
                                  Response.ErrorListener errorListener,
                                  String activityId, long beginTime, long endTime) {
        super(method, url, params, listener, errorListener);
        this.activityId = activityId;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // A new handler is built on each call, so repeated getBody calls give the same body.
        XMLHandler xmlHandler = new XMLHandler();
        xmlHandler.addElement("activityId", activityId);
        // String.valueOf writes the long in decimal, so 1500 becomes "1500", and no unit
        // conversion happens here.
        xmlHandler.addElement("activityBeginTime", String.valueOf(beginTime));
        xmlHandler.addElement("activityEndTime", String.valueOf(endTime));

        // getBytes() encodes the XML text with the platform's default charset.
        return xmlHandler == null ? super.getBody() : xmlHandler.toString().getBytes();
    }
}
