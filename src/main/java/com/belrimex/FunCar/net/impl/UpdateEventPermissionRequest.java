/*
 * Builds the XML body for a circle sharing update. The activity id is always included, and the
 * circle ids are added only when circleShared is false.
 */
package com.belrimex.FunCar.net.impl;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.XMLHandler;

import java.util.List;
import java.util.Map;

class UpdateEventPermissionRequest extends StringRequest {
    private final String activityId;
    /**
     * When this is true, circleIds is never read and the body names only the activity.
     */
    private final boolean circleShared;
    private final List circleIds;

    public UpdateEventPermissionRequest(int method, String url,
                                  Map<String, String> params,
                                  Response.Listener<String> listener,
                                  Response.ErrorListener errorListener,
                                  String activityId, boolean circleShared, List circleIds) {
        super(method, url, params, listener, errorListener);
        this.activityId = activityId;
        this.circleShared = circleShared;
        this.circleIds = circleIds;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        XMLHandler xmlHandler = new XMLHandler();
        xmlHandler.addElement("activityId", activityId);
        if (!circleShared) {
            // Example: circleShared false with a list of two ids passes that whole list to
            // addElements under "share.circleId", while circleShared true sends only activityId.
            xmlHandler.addElements("share.circleId", circleIds);
        }

        // getBytes() encodes the XML text with the platform's default charset.
        return xmlHandler == null ? super.getBody() : xmlHandler.toString().getBytes();
    }
}
