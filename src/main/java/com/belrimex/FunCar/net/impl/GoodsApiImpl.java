/*
 * Loads pages of goods with GET requests and passes the parsed GoodsModel list to a DataListener.
 * getGoodsList always requests page 0. getGoodsByCategory first increments the instance's page
 * counter, which setPageNo can overwrite. Both go through loadGoodsPage, which sends null parses,
 * non-"SUCCESS" statuses and Volley errors to errorListener.
 */
package com.belrimex.FunCar.net.impl;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.activity.model.GoodsModel;
import com.belrimex.FunCar.activity.model.XmlGoodsModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.net.GoodsApi;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.StringRequest;

import java.util.List;

@Deprecated
public class GoodsApiImpl implements GoodsApi {
    /**
     * Page size for both list calls, also exposed through getPageSize.
     */
    private int pageSize = 10;
    /**
     * Counter advanced by getGoodsByCategory before each load.
     */
    private int pageNo = 0;

    public GoodsApiImpl() {

    }

    @Override
    public void getGoodsList(DataListener<List<GoodsModel>> result, ErrorListener errorListener) {
        loadGoodsPage(0, pageSize,result,errorListener);
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * The next getGoodsByCategory call requests pageNo + 1. For example, setPageNo(0) followed by
     * one call loads page 1.
     */
    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    @Override
    public void getGoodsByCategory(String category, DataListener<List<GoodsModel>> result, ErrorListener errorListener) {
        // Increments before loading, so the page requested is always one past the stored value.
        pageNo++;
        loadGoodsPage(pageNo,pageSize,result,errorListener);
    }

    /**
     * The parameters shadow both fields, so the page and size come from the caller.
     */
    private void loadGoodsPage(int pageNo, int pageSize,final DataListener<List<GoodsModel>> result, final ErrorListener errorListener){
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Api.getGoodListUrl(pageNo,pageSize), null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        XmlGoodsModel fetch = Api.parseGoods(response);

                        if (fetch == null) {
                            errorListener.onError("fetch goods error");
                        } else {
                            if (TextUtils.equals(fetch.getStatus(), "SUCCESS")) {
                                // Only the goods list inside the XmlGoodsModel wrapper reaches the
                                // listener.
                                List<GoodsModel> goodsModels = fetch.getGoods();
                                result.onData(goodsModels);
                            } else {
                                errorListener.onError(fetch.getStatus());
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
