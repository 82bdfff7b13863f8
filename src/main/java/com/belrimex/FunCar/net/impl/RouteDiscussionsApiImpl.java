/*
 * Pages through a route's discussions with a time cursor, and publishes or comments on
 * discussions. getDiscussions resets the cursor to now and getMoreDiscussions reuses it; both go
 * through requestTimeline, which moves the cursor after each non-empty page. The cursor is
 * instance state, so one instance serves one list, and two pages requested at the same time both
 * start from the same cursor.
 */
package com.belrimex.FunCar.net.impl;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.activity.model.CommentModel;
import com.belrimex.FunCar.activity.model.RouteDiscussionsModel;
import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.activity.model.XmlRouteDiscussionsModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.net.RouteDiscussionsApi;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.XMLHandler;

import java.util.List;

/**
 * A route's discussion timeline, read newest first a page at a time, publishing a discussion and
 * commenting on one.
 */
public class RouteDiscussionsApiImpl implements RouteDiscussionsApi {

    /**
     * Fixed at 10, sent with every page request and exposed through getPageSize.
     */
    private int pageSize = 10;

    /**
     * creation_date of the oldest discussion read so far; the next page starts before it.
     */
    private String beginTime;

    @Override
    public void getDiscussions(String routeId, DataListener<List<RouteDiscussionsModel>> dataListener, ErrorListener errorListener) {
        // The cursor is reset to the current time in milliseconds, so a refresh starts again from
        // the newest discussions whatever was loaded before.
        beginTime = String.valueOf(System.currentTimeMillis());
        requestTimeline(routeId, dataListener, errorListener);
    }

    @Override
    public void getMoreDiscussions(String routeId, DataListener<List<RouteDiscussionsModel>> dataListener, ErrorListener errorListener) {
        // beginTime is null only before any page has been requested; this call then behaves like
        // getDiscussions.
        if (beginTime == null) {
            beginTime = String.valueOf(System.currentTimeMillis());
        }
        requestTimeline(routeId, dataListener, errorListener);
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    private void requestTimeline(String routeId, final DataListener<List<RouteDiscussionsModel>> dataListener, final ErrorListener errorListener) {
        // The route id, the cursor and the page size all go into the GET URL.
        StringRequest request = new StringRequest(Request.Method.GET, Api.getDiscussionTimelineUrl(routeId, beginTime, pageSize), null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        XmlRouteDiscussionsModel model = Api.parseRouteDiscussions(response);
                        if (model == null) {
                            errorListener.onError("get discussions error");
                        } else if (TextUtils.equals("SUCCESS", model.getStatus())) {
                            List<RouteDiscussionsModel> discussions = model.getDiscussions();
                            // Example: a page whose last item has creation_date T sets the cursor
                            // to T, and the next page is asked for from T. An empty page leaves
                            // the cursor unchanged, so asking again repeats the same request.
                            if (discussions.size() > 0) {
                                // The last item is taken as the oldest, which relies on the server
                                // listing the page newest first.
                                beginTime = discussions.get(discussions.size() - 1).getCreation_date();
                            }
                            dataListener.onData(discussions);
                        } else {
                            errorListener.onError(model.getErrorCode());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.onError(error.getMessage());
            }
        });
        MyApplication.getInstance().addToRequestQueue(request);
    }

    @Override
    public void publishDiscussion(final String routeId, final String type, final String image, final String content,
                                  final DataListener<String> dataListener, final ErrorListener errorListener) {
        // POST; the body is built in getBody below.
        StringRequest request = new StringRequest(Request.Method.POST, Api.getDiscussionCreateUrl(), null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        XmlRequestModel model = Api.parseRequestModel(response);
                        if (model == null) {
                            errorListener.onError("publish discussion error");
                        } else if (TextUtils.equals("SUCCESS", model.getStatus())) {
                            // Only the constant text success is passed on, not the reply's
                            // content.
                            dataListener.onData("success");
                        } else {
                            errorListener.onError(model.getErrorCode());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.onError(error.getMessage());
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                XMLHandler xmlHandler = new XMLHandler();
                xmlHandler.addElement("route_id", routeId);
                xmlHandler.addElement("type", type);
                // image is sent as a plain string element, like the other fields.
                xmlHandler.addElement("image", image);
                xmlHandler.addElement("content", content);
                return xmlHandler.toString().getBytes();
            }
        };
        MyApplication.getInstance().addToRequestQueue(request);
    }

    /** The same request as a comment posted on the discussion's own page: answers the new comment's id. */
    @Override
    public void commentDiscussion(final String discussionId, final String content, final DataListener<String> dataListener, final ErrorListener errorListener) {
        // A new RouteCommentsApiImpl is made for each call. errorListener is handed on unchanged,
        // so its messages are those of addComment.
        new RouteCommentsApiImpl().addComment(discussionId, content, new DataListener<CommentModel>() {
            @Override
            public void onData(CommentModel model) {
                // onData runs only on SUCCESS, where addComment has a non-null model to read the
                // id from.
                dataListener.onData(model.getId());
            }
        }, errorListener);
    }
}
