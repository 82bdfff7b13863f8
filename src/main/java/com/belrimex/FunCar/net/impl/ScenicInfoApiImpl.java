/*
 * Fetches a scenic spot's details and pages of its photo timeline through the app's shared Volley
 * request queue, and reports each result later to the caller's DataListener or ErrorListener.
 * Every method builds a GET StringRequest and parses the reply with Api. Only a reply whose status
 * is "SUCCESS" becomes data; a null parse result or any other status goes to the error listener.
 * The pageNum field is the only state kept between calls: getScenicTimeline always asks for page
 * 0, while getScenicHistory advances the counter first, so setPageNum decides where the next
 * history page starts.
 */
package com.belrimex.FunCar.net.impl;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.activity.model.ScenicInfoModel;
import com.belrimex.FunCar.activity.model.TimeLineModel;
import com.belrimex.FunCar.activity.model.XmlScenicInfoModel;
import com.belrimex.FunCar.activity.model.XmlTimeLinePhotoModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.net.ScenicInfoApi;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.StringRequest;

import java.util.List;

public class ScenicInfoApiImpl implements ScenicInfoApi {

    /**
     * Number of photos asked for in every timeline and history request; getPageSize returns it
     * unchanged.
     */
    private int pageSize = 21;

    /**
     * Last history page asked for. getScenicHistory pre-increments it, so starting from 0 the
     * first history call requests page 1, and after setPageNum(3) the next one requests page 4.
     */
    private int pageNum = 0;

    public int getPageSize() {
        return pageSize;
    }

    public void setPageNum(int num) {
        pageNum = num;
    }

    @Override
    public void getScenicInfo(String scenicId, final DataListener<ScenicInfoModel> dataListener,
                              final ErrorListener errorListener) {
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                Api.getScenicInfoUrl(scenicId),
                null,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String s) {
                        // A null model means Api could not parse the reply. A parsed reply with a
                        // status other than "SUCCESS" passes on the server's error code instead of
                        // a fixed message.
                        XmlScenicInfoModel infoModel = Api.parseScenicInfo(s);
                        if (infoModel == null) {
                            errorListener.onError("fetch scenic Info error");
                        } else if (TextUtils.equals(infoModel.getStatus(), "SUCCESS")) {
                            ScenicInfoModel data = infoModel.getData();
                            dataListener.onData(data);
                        } else {
                            errorListener.onError(infoModel.getErrorCode());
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
        // The request starts only once it is queued, and both listeners run later, after this
        // method has returned.
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    public void getScenicTimeline(String scenicId, DataListener<List<TimeLineModel>> dataListener, ErrorListener errorListener) {
        // Always asks for page 0 and does not touch the pageNum field, so it does not change where
        // the next history call continues.
        loadPage(scenicId, 0, pageSize, dataListener, errorListener);
    }

    @Override
    public void getScenicHistory(String scenicId, DataListener<List<TimeLineModel>> dataListener, ErrorListener errorListener) {
        loadPage(scenicId, ++pageNum, pageSize, dataListener, errorListener);
    }

    /**
     * The pageNum and pageSize parameters shadow the fields, so nothing in here changes the shared
     * counter; the caller picks the page.
     */
    private void loadPage(String scenicId, int pageNum, int pageSize, final DataListener<List<TimeLineModel>> dataListener,
                          final ErrorListener errorListener) {
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                Api.getAddressPhotosUrl(scenicId, pageNum, pageSize),
                null,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String s) {
                        XmlTimeLinePhotoModel timeLineModel = Api.parseTimeLinePhotoV2(s);
                        if (timeLineModel == null) {
                            errorListener.onError("fetch scenic photo error");
                        } else if (TextUtils.equals(timeLineModel.getStatus(), "SUCCESS")) {
                            List<TimeLineModel> data = timeLineModel.getPhoto();
                            dataListener.onData(data);
                        } else {
                            errorListener.onError(timeLineModel.getErrorCode());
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
