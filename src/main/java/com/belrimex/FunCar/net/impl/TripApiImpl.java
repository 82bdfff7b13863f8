/*
 * Loads pages of trip events from the user activity endpoint and hands them to a DataListener, or
 * to an ErrorListener on failure, through the app's Volley queue. getTrips always asks for page 0,
 * while getRecommendedTrips pre-increments the pageNum field, which setPageNum can set beforehand.
 * Each reply and each failure is also logged under the tag "TripPresenter".
 */
package com.belrimex.FunCar.net.impl;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.activity.model.XmlEventTripListModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.net.TripApi;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.util.StringRequest;

import java.util.List;

/**
 * 已废弃
 */
@Deprecated
public class TripApiImpl implements TripApi {

    /**
     * Ten items per page for both entry points; getPageSize returns it.
     */
    private int pageSize = 10;

    /**
     * Advanced only by getRecommendedTrips, so starting from 0 its first call asks for page 1.
     * getTrips neither reads nor resets it.
     */
    private int pageNum = 0;

    @Override
    public void getTrips(DataListener<List<EventDetailModel>> dataListener, ErrorListener errorListener) {
        requestTrips(0, pageSize, dataListener, errorListener);
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageNum(int num) {
        pageNum = num;
    }

    @Override
    public void getRecommendedTrips(DataListener<List<EventDetailModel>> dataListener, ErrorListener errorListener) {
        requestTrips(++pageNum, pageSize, dataListener, errorListener);
    }

    /**
     * The parameters shadow the fields of the same names, so the page used is the one passed in.
     */
    private void requestTrips(int pageNum, int pageSize, final DataListener<List<EventDetailModel>> dataListener,
                              final ErrorListener errorListener) {
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                Api.getUserActivityV2Url(pageNum, pageSize),
                null,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String s) {
                        XmlEventTripListModel eventListModel = Api.parseEventTripList(s);

                        if (eventListModel == null) {
                            errorListener.onError("fetch Trip error");
                            L.logTaggedInfo("TripPresenter", "fetch Trip error：");
                        } else if (TextUtils.equals(eventListModel.getStatus(), "SUCCESS")) {
                            // A raw List from getActivity is handed to the typed listener without
                            // conversion, and its size is logged before delivery.
                            List data = eventListModel.getActivity();
                            L.logTaggedInfo("TripPresenter", "size：" + data.size());
                            dataListener.onData(data);
                        } else {
                            L.logTaggedInfo("TripPresenter", "fetch Trip getStatus：" + eventListModel.getStatus());
                            // A reply that is not "SUCCESS" passes its status string as the error
                            // text.
                            errorListener.onError(eventListModel.getStatus());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        L.logTaggedInfo("TripPresenter", "fetch Trip error：" + volleyError.getMessage());
                        // Network and Volley failures end here, with Volley's message both logged
                        // and forwarded.
                        errorListener.onError(volleyError.getMessage());
                    }
                }
        );
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }
}
