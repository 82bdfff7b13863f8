/*
 * Searches scenic spots around a point in a city, optionally filtered by category, and delivers
 * the parsed list or an error through callbacks. All three public fetch methods go through one
 * private builder and share one page counter. The plain and category calls request the current
 * page without changing it, while getNearbyScenicsPage increments it first. The counter persists
 * across calls and is shared across categories, so changing the category mid-sequence continues
 * from the same page unless setPage is called.
 */
package com.belrimex.FunCar.net.impl;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.activity.model.ScenicModel;
import com.belrimex.FunCar.activity.model.XmlAttractionsModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.net.NearbyApi;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.util.StringRequest;

import java.util.List;

@Deprecated
public class NearbyApiImpl implements NearbyApi {

    private int pageSize = 10;
    /**
     * Starts at 0, so the first plain or category fetch requests page 0 and the first paged fetch
     * requests page 1.
     */
    private int page = 0;

    @Override
    public void getNearbyScenics(String cityCode, String points,
                                 DataListener<List<ScenicModel>> dataListener,
                                 ErrorListener errorListener) {
        // An empty string is passed as the category; that is the only difference from
        // getNearbyScenicsByCategory.
        requestScenics(cityCode,points,"",page,pageSize,dataListener,errorListener);
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * 根据页数category获取附近景区
     */
    @Override
    public void getNearbyScenicsByCategory(String cityCode,String point,String category,
                                           DataListener<List<ScenicModel>> dataListener, ErrorListener errorListener) {
        requestScenics(cityCode,point,category,page,pageSize,dataListener,errorListener);
    }

    @Override
    public void getNearbyScenicsPage(String cityCode, String point, String category,
                                     DataListener<List<ScenicModel>> dataListener, ErrorListener errorListener) {
        // Pre-increment: after setPage(0), consecutive calls request page 1 and then page 2, and
        // the counter advances even if a request fails.
        requestScenics(cityCode,point,category,++page,pageSize,dataListener,errorListener);
    }

    private void requestScenics(String cityCode,String point,String category,int page,int pageSize,
                                final DataListener<List<ScenicModel>> dataListener,final ErrorListener errorListener){
        // The URL arguments are passed in the order category, city, point, page, size, which
        // differs from this method's own parameter order.
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                Api.getScenicSearchUrl(category, cityCode, point, page,
                        pageSize), null, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                XmlAttractionsModel xmlAttractionsModel = Api.parseAttractions(response);
                if (null == xmlAttractionsModel) {
                    errorListener.onError("fetch Attractions error");
                } else if (TextUtils.equals(xmlAttractionsModel.getStatus(), "SUCCESS")) {
                    List<com.belrimex.FunCar.activity.model.ScenicModel> scenicModels = xmlAttractionsModel.getScenic();
                    dataListener.onData(scenicModels);
                } else {
                    // Non-SUCCESS replies forward the status value as the error text.
                    errorListener.onError(xmlAttractionsModel.getStatus());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The full error text goes to L.logTaggedInfo under this class's tag, while the
                // listener receives only the message, which may be null.
                L.logTaggedInfo("NearbyApiImpl",""+error.toString());
                errorListener.onError(error.getMessage());
            }
        });
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    public int getPageSize() {
        return pageSize;
    }
}
