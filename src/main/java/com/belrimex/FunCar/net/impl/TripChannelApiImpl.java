/*
 * Reads a trip's channel timeline in pages and posts new messages to it through the app's Volley
 * queue, reporting outcomes to a DataListener and an ErrorListener. getChannelTimeline always
 * requests page 0. getChannelUpdates pre-increments the pageNum field, which setChannelCount
 * writes directly, so a caller sets it before asking for the next page. postChannelMessage sends
 * an XML body built from its arguments and reports the literal "success" when the status is
 * SUCCESS. Both reads go through requestTripChannel, which parses the reply with
 * Api.parseTimeLine.
 */
package com.belrimex.FunCar.net.impl;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.activity.model.TimeLineModel;
import com.belrimex.FunCar.activity.model.XmlFoundEventModel;
import com.belrimex.FunCar.activity.model.XmlTimeLineModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.net.TripChannelApi;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.XMLHandler;

import java.util.List;

public class TripChannelApiImpl implements TripChannelApi {

    private static final String TAG = "TripChannelApiImpl";

    /**
     * Timeline entries asked for per page; getChannelCount returns this value, not the page
     * counter.
     */
    private int pageSize = 10;

    /**
     * Page counter for getChannelUpdates: after setChannelCount(2), the next update call asks for
     * page 3.
     */
    private int pageNum = 0;

    @Override
    public void getChannelTimeline(String tripId, DataListener<List<TimeLineModel>> dataListener, ErrorListener errorListener) {
        requestTripChannel(tripId, 0, pageSize, dataListener, errorListener);
    }

    @Override
    public int getChannelCount() {
        return pageSize;
    }

    @Override
    public void setChannelCount(int count) {
        // Writes the page counter, not the page size that getChannelCount reads.
        pageNum = count;
    }

    @Override
    public void getChannelUpdates(String tripId, DataListener<List<TimeLineModel>> dataListener, ErrorListener errorListener) {
        // Pre-increment, so the page asked for is one past the stored value; getChannelTimeline
        // leaves the counter alone.
        requestTripChannel(tripId, ++pageNum, pageSize, dataListener, errorListener);
    }

    /**
     * The arguments are final because the anonymous request reads them in getBody when the body is
     * built, after this method has returned.
     */
    @Override
    public void postChannelMessage(final String tripId, final String images, final String content, final String addressId,
                                   final DataListener<String> dataListener, final ErrorListener errorListener) {
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                Api.getAddActivityEventUrl(),
                null,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String s) {
                        XmlFoundEventModel eventModel = Api.parseFoundEvent(s);
                        if (eventModel == null) {
                            errorListener.onError("add channel discuss error");
                        } else if (TextUtils.equals("SUCCESS", eventModel.getStatus())) {
                            // Only the fixed string "success" is delivered; nothing from the
                            // parsed model reaches the caller.
                            dataListener.onData("success");
                        } else {
                            // A failed post passes the model's error code, whereas the timeline
                            // reads pass the status string.
                            errorListener.onError(eventModel.getErrorCode());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        errorListener.onError(volleyError.getMessage());
                    }
                }
        ) {
            // Builds a new XML body on each call, with elements in the order activityId, image,
            // content, address_id; the method's tripId is sent as activityId.
            @Override
            public byte[] getBody() throws AuthFailureError {
                XMLHandler requestXML = new XMLHandler();
                requestXML.addElement("activityId", tripId);
                requestXML.addElement("image", images);
                requestXML.addElement("content", content);
                requestXML.addElement("address_id", addressId);
                // The XML text is turned into bytes with getBytes(), which uses the platform
                // default charset.
                return requestXML == null ? super.getBody() : requestXML.toString().getBytes();
            }
        };
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Shared by both timeline reads. The page parameter shadows the field, so the counter changes
     * only in getChannelUpdates.
     */
    private void requestTripChannel(String tripId, int pageNum, int pageSize, final DataListener<List<TimeLineModel>> dataListener,
                                    final ErrorListener errorListener) {
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                Api.getActivityTimelineReadUrl(tripId, pageNum, pageSize),
                null,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String s) {
                        XmlTimeLineModel timeLineModel = Api.parseTimeLine(s);
                        if (timeLineModel == null) {
                            errorListener.onError("fetch Trip Channel error");
                        } else if (TextUtils.equals(timeLineModel.getStatus(), "SUCCESS")) {
                            List<TimeLineModel> data = timeLineModel.getTimeline();
                            dataListener.onData(data);
                        } else {
                            // A reply that is not "SUCCESS" passes its status string as the error
                            // text.
                            errorListener.onError(timeLineModel.getStatus());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        errorListener.onError(volleyError.getMessage());
                    }
                }
        );
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }
}
