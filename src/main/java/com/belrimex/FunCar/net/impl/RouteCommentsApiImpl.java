/*
 * Fetches one route discussion by id and posts a comment to it, both as Volley string requests on
 * the application queue. Each reply is parsed by Api and decided the same way: no model is an
 * error with fixed text, status SUCCESS calls the data listener, and any other status forwards the
 * server's error code. addComment sends its fields as an XML body built by XMLHandler when Volley
 * asks for it.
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
import com.belrimex.FunCar.activity.model.XmlRouteDiscussionModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.net.RouteCommentsApi;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.XMLHandler;

/**
 * One route discussion with its comments, and posting a comment to it.
 */
public class RouteCommentsApiImpl implements RouteCommentsApi {

    @Override
    public void getDiscussionDetail(String discussionId, final DataListener<RouteDiscussionsModel> dataListener, final ErrorListener errorListener) {
        // GET with the discussion id in the URL and no body.
        StringRequest request = new StringRequest(Request.Method.GET, Api.getDiscussionDetailUrl(discussionId), null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        XmlRouteDiscussionModel model = Api.parseRouteDiscussion(response);
                        if (model == null) {
                            errorListener.onError("get discussion error");
                        } else if (TextUtils.equals("SUCCESS", model.getStatus())) {
                            // Only the discussion part of the parsed model reaches the listener.
                            dataListener.onData(model.getDiscussions());
                        } else {
                            errorListener.onError(model.getErrorCode());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures pass on the VolleyError's message, which may be null.
                errorListener.onError(error.getMessage());
            }
        });
        MyApplication.getInstance().addToRequestQueue(request);
    }

    @Override
    public void addComment(final String discussionId, final String content, final DataListener<CommentModel> dataListener, final ErrorListener errorListener) {
        // POST to the tour-route comment URL; the body comes from getBody below, not from the null
        // argument.
        StringRequest request = new StringRequest(Request.Method.POST, Api.getTourRouteCommentUrl(), null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommentModel model = Api.parseComment(response);
                        if (model == null) {
                            errorListener.onError("add comment error");
                        } else if (TextUtils.equals("SUCCESS", model.getStatus())) {
                            // The whole parsed CommentModel is returned, so callers can read its
                            // fields, such as the id.
                            dataListener.onData(model);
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
            // Volley calls getBody when it sends the request, reading the discussionId and content
            // captured above.
            @Override
            public byte[] getBody() throws AuthFailureError {
                XMLHandler xmlHandler = new XMLHandler();
                xmlHandler.addElement("discussion_id", discussionId);
                xmlHandler.addElement("content", content);
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                return xmlHandler.toString().getBytes();
            }
        };
        MyApplication.getInstance().addToRequestQueue(request);
    }
}
