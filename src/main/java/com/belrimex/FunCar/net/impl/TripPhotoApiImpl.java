/*
 * Loads an activity's photo timeline page by page through a shared request queue, handing the
 * parsed list to a DataListener or a message to an ErrorListener. getTripPhotos always asks for
 * page 0, while getTripPhotoTimeline advances the currentPage counter and asks for the page after
 * it. setPhotoCount sets that counter directly. Both paths go through fetchPage, which builds the
 * URL, parses the XML reply and picks the callback.
 */
package com.belrimex.FunCar.net.impl;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.activity.model.TimeLineModel;
import com.belrimex.FunCar.activity.model.XmlTimeLinePhotoModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.net.TripPhotoApi;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.StringRequest;

import java.util.List;

/**
 * 活动相册 接口实现类
 *
 */
public class TripPhotoApiImpl implements TripPhotoApi {

    /**
     * Page size sent with every request; getPhotoCount returns this value, not a number of photos.
     */
    private int pageSize = 21;
    /**
     * Last page requested through getTripPhotoTimeline; getTripPhotos neither reads nor resets it.
     */
    private int currentPage = 0;

    /**
     * 获取第一页相册
     */
    @Override
    public void getTripPhotos(String activityId, DataListener<List<TimeLineModel>> dataListener, ErrorListener errorListener) {
        fetchPage(activityId, 0, pageSize, dataListener, errorListener);
    }

    @Override
    public void setPhotoCount(int ph) {
        currentPage = ph;
    }

    @Override
    public int getPhotoCount() {
        return pageSize;
    }

    /**
     * 获取当前相册下一页
     */
    @Override
    public void getTripPhotoTimeline(String activityId, DataListener<List<TimeLineModel>> dataListener, ErrorListener errorListener) {
        // Pre-increment: from the initial 0 the first call requests page 1, and after
        // setPhotoCount(3) the next call requests page 4.
        fetchPage(activityId, ++currentPage, pageSize, dataListener, errorListener);
    }

    /**
     * 分页获取相册
     */
    private void fetchPage(String activityId, int page, final int pageSize, final DataListener<List<TimeLineModel>> dataListener, final ErrorListener errorListener) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Api.getActivityPhotosUrl(activityId, page, pageSize),
                null, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                XmlTimeLinePhotoModel model = Api.parseTimeLinePhoto(response);
                if (model != null) {
                    // A null status also fails this check, so onError then receives null.
                    if (TextUtils.equals(model.getStatus(), "SUCCESS")) {
                        List<TimeLineModel> photo = model.getPhoto();
                        dataListener.onData(photo);
                    } else {
                        errorListener.onError(model.getStatus());
                    }
                } else {
                    errorListener.onError("fetch Trip photo error");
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
