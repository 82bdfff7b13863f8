/*
 * Fetches user circles for a city one page at a time over GET and delivers either the parsed
 * circle list or an error through callbacks. Both public fetch methods share one private request
 * builder. getLocalCircles always asks for page 0, while getRecommendedCircles advances the shared
 * page counter first and then asks for the next page. Only that increment and setPage change the
 * counter, so starting a new sequence needs setPage.
 */
package com.belrimex.FunCar.net.impl;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.activity.model.DiscoverCircleModel;
import com.belrimex.FunCar.activity.model.DiscoverModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.net.LocalCircleApi;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.StringRequest;

import java.util.List;

public class LocalCircleApiImpl implements LocalCircleApi {

    /**
     * The page size is fixed at 10 per request, and nothing here changes it.
     */
    private int pageSize = 10;
    /**
     * Holds the last page requested through getRecommendedCircles; 0 means none has been requested
     * yet, because the increment happens before use.
     */
    private int page = 0;

    @Override
    public void getLocalCircles(String cityCode,
                                DataListener<List<DiscoverCircleModel>> dataListener,
                                ErrorListener errorListener) {
        // This call leaves page alone, so a later getRecommendedCircles continues from wherever
        // page stood rather than from 0.
        requestCircles(0,pageSize,cityCode,dataListener,errorListener);
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public void getRecommendedCircles(String cityCode, DataListener<List<DiscoverCircleModel>> dataListener, ErrorListener errorListener) {
        // Pre-increment: with page at 0, the first call requests page 1 and the second requests
        // page 2. The counter advances even if the request fails.
        requestCircles(++page,pageSize,cityCode,dataListener,errorListener);
    }

    private void requestCircles(final int page, final int pageSize, String cityCode, final DataListener<List<DiscoverCircleModel>> dataListener, final ErrorListener errorListener){
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Api.getFindUserByCityUrl(cityCode,
                page, pageSize),
                null, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                DiscoverModel discoverModel = Api.parseDiscover(response);
                if (null == discoverModel) {
                    errorListener.onError("fetch local circle error");
                } else if (TextUtils.equals("SUCCESS", discoverModel.getStatus())) {
                    List<DiscoverCircleModel> discoverCircleModels = discoverModel.getCircle();
                    dataListener.onData(discoverCircleModels);
                } else {
                    // A non-SUCCESS status forwards the server's error code rather than the status
                    // text.
                    errorListener.onError(discoverModel.getErrorCode());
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
