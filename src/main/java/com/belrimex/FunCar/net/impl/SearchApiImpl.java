/*
 * Runs keyword and tag searches for events and scenic spots, and fetches the list of search tags.
 * Each is a GET request queued on the app's Volley queue, with the result delivered later to a
 * DataListener or ErrorListener. Keyword searches reset the shared page counter and ask for page
 * 0; tag searches pre-increment that same counter, so they continue from whichever search ran
 * last. requestEvents and requestScenics build the requests and parse the replies for both kinds
 * of search. Only a "SUCCESS" reply reaches the data listener; a failure reports the status
 * string, a fixed message when parsing yields null, or Volley's error message.
 */
package com.belrimex.FunCar.net.impl;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.activity.model.EventDetailModel;
import com.belrimex.FunCar.activity.model.ScenicModel;
import com.belrimex.FunCar.activity.model.SearchTagModel;
import com.belrimex.FunCar.activity.model.XmlAttractionsModel;
import com.belrimex.FunCar.activity.model.XmlEventListModel;
import com.belrimex.FunCar.activity.model.XmlSearchTagsModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.net.SearchApi;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.StringRequest;

import java.util.List;

public class SearchApiImpl implements SearchApi {

    /**
     * Items asked for per page in every event and scenic search; getSearchTagCount returns this
     * same value.
     */
    private int pageSize = 20;

    /**
     * One page counter shared by both tag searches. A keyword search fetches page 0 and starts it
     * again, so the next page asked is page 1 of that search.
     */
    private int pageNum = 0;

    @Override
    public void searchEvents(String keyword, DataListener<List<EventDetailModel>> dataListener, ErrorListener errorListener) {
        // Both keyword searches do this, so either one restarts paging for both tag searches,
        // whatever kind of search came before.
        pageNum = 0;
        requestEvents(0, pageSize, keyword, dataListener, errorListener);
    }

    @Override
    public void searchScenics(String keyword, String provinceId, String cityId, DataListener<List<ScenicModel>> dataListener,
                              ErrorListener errorListener) {
        pageNum = 0;
        requestScenics(0, pageSize, keyword, provinceId, cityId, dataListener, errorListener);
    }

    @Override
    public void searchEventsByTag(String tag, DataListener<List<EventDetailModel>> dataListener, ErrorListener errorListener) {
        // Pre-increment: after searchEvents, the first call asks for page 1 and the second for
        // page 2. If a searchScenicsByTag runs in between, it also advances the counter, so this
        // call would then ask for page 3.
        requestEvents(++pageNum, pageSize, tag, dataListener, errorListener);
    }

    @Override
    public void searchScenicsByTag(String tag, String provinceId, String cityId, DataListener<List<ScenicModel>> dataListener,
                                   ErrorListener errorListener) {
        // Uses the same counter as searchEventsByTag. The tag goes into the keyword slot of
        // requestScenics, together with the province and city filters.
        requestScenics(++pageNum, pageSize, tag, provinceId, cityId, dataListener, errorListener);
    }

    @Override
    public int getSearchTagCount() {
        // Returns the page size, 20, not a count of tags received.
        return pageSize;
    }

    @Override
    public void getSearchTags(final DataListener<List<SearchTagModel>> dataListener, final ErrorListener errorListener) {
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                Api.getTagsUrl(),
                null,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String s) {
                        XmlSearchTagsModel searchTagsModel = Api.parseSearchTags(s);
                        if (searchTagsModel == null) {
                            errorListener.onError("fetch tag error");
                        } else if (TextUtils.equals(searchTagsModel.getStatus(), "SUCCESS")) {
                            List<SearchTagModel> data = searchTagsModel.getTags();
                            dataListener.onData(data);
                        } else {
                            // On a reply that is not "SUCCESS", the status string itself is passed
                            // as the error, not an error code.
                            errorListener.onError(searchTagsModel.getStatus());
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

    /**
     * Shared by keyword and tag event searches, so keyword holds either the typed keyword or the
     * tag. The page number comes from the caller, because the parameter shadows the field.
     */
    private void requestEvents(int pageNum, int pageSize, String keyword, final DataListener<List<EventDetailModel>> dataListener,
                               final ErrorListener errorListener) {
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                Api.getRecruitActivitySearchUrl(pageNum, pageSize, keyword),
                null,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String s) {
                        XmlEventListModel eventListModel = Api.parseEventList(s);
                        if (eventListModel == null) {
                            errorListener.onError("fetch events error");
                        } else if (TextUtils.equals(eventListModel.getStatus(), "SUCCESS")) {
                            // The event list from getActivity is passed on exactly as returned.
                            List<EventDetailModel> data = eventListModel.getActivity();
                            dataListener.onData(data);
                        } else {
                            errorListener.onError(eventListModel.getStatus());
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

    /**
     * Same shape as requestEvents, with the province and city ids added to the search URL; the
     * parameter names shadow the fields.
     */
    private void requestScenics(int pageNum, int pageSize, String keyword, String provinceId, String cityId,
                                final DataListener<List<ScenicModel>> dataListener, final ErrorListener errorListener) {
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                Api.getScenicSearchUrl(keyword, provinceId, cityId, pageNum, pageSize),
                null,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String s) {
                        XmlAttractionsModel attractionsModel = Api.parseAttractions(s);
                        if (attractionsModel == null) {
                            errorListener.onError("fetch events error");
                        } else if (TextUtils.equals(attractionsModel.getStatus(), "SUCCESS")) {
                            List<ScenicModel> data = attractionsModel.getScenic();
                            dataListener.onData(data);
                        } else {
                            errorListener.onError(attractionsModel.getStatus());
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
        // Queued for sending; the listeners above run later, when a reply or a failure arrives.
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }
}
