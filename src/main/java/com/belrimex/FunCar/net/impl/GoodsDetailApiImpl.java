/*
 * Fetches one goods item by id with a GET request and hands the inner GoodsDetailModel to the
 * listener. The reply is parsed into an XmlGoodsDetailModel wrapper. Its data is delivered only
 * when the status is "SUCCESS"; otherwise, on a null parse or on a Volley error, errorListener is
 * called.
 */
package com.belrimex.FunCar.net.impl;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.activity.model.GoodsDetailModel;
import com.belrimex.FunCar.activity.model.XmlGoodsDetailModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.net.GoodsDetailApi;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.StringRequest;

public class GoodsDetailApiImpl implements GoodsDetailApi {

    public GoodsDetailApiImpl() {

    }

    @Override
    public void getGoodsDetail(String goodsId, final DataListener<GoodsDetailModel> result, final ErrorListener errorListener) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Api.getGoodUrl(goodsId), null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        XmlGoodsDetailModel fetch = Api.parseGoodsDetail(response);

                        // A null parse result is reported with a fixed message rather than passed
                        // to result.
                        if (fetch == null) {
                            errorListener.onError("fetch goods detail error");
                        } else {
                            if (TextUtils.equals(fetch.getStatus(), "SUCCESS")) {
                                // The wrapper's data is delivered as is, whatever getData returns.
                                GoodsDetailModel data = fetch.getData();
                                result.onData(data);
                            } else {
                                errorListener.onError(fetch.getStatus());
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley errors can carry no message, so errorListener may receive null.
                errorListener.onError(error.getMessage());
            }
        });
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }
}
