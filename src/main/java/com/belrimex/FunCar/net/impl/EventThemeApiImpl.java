/*
 * Fetches pages of event details for a theme from two server endpoints and passes them to
 * caller-supplied listeners. The four public calls funnel into requestEvents or
 * requestEventsByType. Each of those builds a GET request, adds it to the application's request
 * queue, and parses the reply body, calling dataListener on a SUCCESS status and errorListener
 * otherwise. The paging position is kept in the pageIndex field, which the two load-more style
 * calls share and setPageIndex can overwrite.
 */
package com.belrimex.FunCar.net.impl;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.activity.model.XmlEventListModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.net.EventThemeApi;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.StringRequest;

import java.util.List;

public class EventThemeApiImpl implements EventThemeApi {

    private int pageSize = 10;
    /**
     * Last page index requested by getTopEventThemes or getNearbyEventThemes; both pre-increment
     * this one counter, so from 0 a call to either asks for page 1 and a following call to the
     * other asks for page 2.
     */
    private int pageIndex = 0;

    public int getPageSize() {
        return pageSize;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public void getEventThemes(String themeId, DataListener<List<EventDetailModel>> dataListener, ErrorListener errorListener) {
        // Always requests page 0 and leaves pageIndex untouched, so later paging calls continue
        // from whatever value it holds unless setPageIndex resets it.
        requestEvents(themeId, 0, pageSize, dataListener, errorListener);
    }

    @Override
    public void getTopEventThemes(String themeId, DataListener<List<EventDetailModel>> dataListener, ErrorListener errorListener) {
        requestEvents(themeId, ++pageIndex, pageSize, dataListener, errorListener);
    }

    @Override
    public void getNewEventThemes(String themeId, DataListener<List<EventDetailModel>> dataListener, ErrorListener errorListener) {
        requestEventsByType(themeId, 0, pageSize, dataListener, errorListener);
    }

    @Override
    public void getNearbyEventThemes(String themeId, DataListener<List<EventDetailModel>> dataListener, ErrorListener errorListener) {
        requestEventsByType(themeId, ++pageIndex, pageSize, dataListener, errorListener);
    }

    private void requestEvents(String themeId, int pageIndex, int pageSize, final DataListener<List<EventDetailModel>> dataListener, final ErrorListener errorListener) {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, Api.getActivityThemeListUrl(pageSize, pageIndex, themeId), null, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A null model means the body could not be turned into a list model, and callers
                // then get a fixed message instead of a status.
                XmlEventListModel model = Api.parseEventList(response);
                if (model == null) {
                    errorListener.onError("fetch events error");
                } else {
                    // TextUtils.equals is false when the status is null, so a reply without a
                    // status goes to errorListener with a null message.
                    if (TextUtils.equals(model.getStatus(), "SUCCESS")) {
                        List<EventDetailModel> activity = model.getActivity();
                        dataListener.onData(activity);
                    } else {
                        errorListener.onError(model.getStatus());
                    }
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures are passed on only as the error's message text, not as
                // the VolleyError itself.
                errorListener.onError(error.getMessage());
            }
        });

        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Same flow as requestEvents; only the URL differs, built with
     * Api.getGuestActivityThemeListUrl.
     */
    private void requestEventsByType(String themeId, int pageIndex, int pageSize, final DataListener<List<EventDetailModel>> dataListener, final ErrorListener errorListener) {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, Api.getGuestActivityThemeListUrl(pageSize, pageIndex, themeId), null, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                XmlEventListModel model = Api.parseEventList(response);
                if (model == null) {
                    errorListener.onError("fetch events error");
                } else {
                    if (TextUtils.equals(model.getStatus(), "SUCCESS")) {
                        List<EventDetailModel> activity = model.getActivity();
                        dataListener.onData(activity);
                    } else {
                        errorListener.onError(model.getStatus());
                    }
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.onError(error.getMessage());
            }
        });

        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }
}
