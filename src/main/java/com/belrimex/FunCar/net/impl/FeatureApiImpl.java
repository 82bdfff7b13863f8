/*
 * Loads the list of recommendation themes and pages of scenic feature recommendations from the
 * server, and delivers them through caller-supplied listeners. Each call builds a GET request,
 * adds it to the application's request queue, and parses the reply body. A SUCCESS status sends
 * the list to dataListener, while a parse failure or any other status goes to errorListener.
 * Paging of recommendations uses the pageIndex field, which getMoreFeatureRecommendations
 * advances.
 */
package com.belrimex.FunCar.net.impl;

import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.activity.model.FeatureRecommendModel;
import com.belrimex.FunCar.activity.model.FeatureRecommendsModel;
import com.belrimex.FunCar.activity.model.RecommendLabelModel;
import com.belrimex.FunCar.activity.model.ThemeMode;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.net.FeatureApi;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.StringRequest;

import java.util.List;

public class FeatureApiImpl implements FeatureApi {

    private int pageSize = 10;
    /**
     * Last page fetched by getMoreFeatureRecommendations, which pre-increments it: from 0,
     * successive calls request pages 1, 2, 3, while getFeatureRecommendations asks for page 0
     * without changing it.
     */
    private int pageIndex = 0;

    @Override
    public void getThemeModes(final DataListener<List<ThemeMode>> dataListener, final ErrorListener errorListener) {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, Api.getSelectionRecommendUrl(), null, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                RecommendLabelModel model = Api.parseRecommendLabels(response);
                if (model == null) {
                    errorListener.onError("fetch Feature Lable error");
                } else {
                    if (TextUtils.equals(model.getStatus(), "SUCCESS")) {
                        List<ThemeMode> theme = model.getTheme();

                        // prepend an "all themes" entry, selected by default
                        ThemeMode themeMode = new ThemeMode();
                        themeMode.setThemeName("全部主题");
                        themeMode.setThemeId("");
                        themeMode.setChecked(true);
                        // Inserting at index 0 shifts the server's themes down by one, so a reply
                        // with three themes reaches dataListener as four, with the added entry
                        // first and the only one this method marks checked.
                        theme.add(0, themeMode);

                        dataListener.onData(theme);
                    } else {
                        // Unlike the status check above, a failure here reports the model's error
                        // code rather than its status string.
                        errorListener.onError(model.getErrorCode());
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

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Repositions paging; the next getMoreFeatureRecommendations call requests this value plus
     * one.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public void getFeatureRecommendations(String themeId, String provinceId, DataListener<List<FeatureRecommendModel>> dataListener, ErrorListener errorListener) {
        requestFeatures(themeId, provinceId, 0, pageSize, dataListener, errorListener);
    }

    @Override
    public void getMoreFeatureRecommendations(String themeId, String provinceId, DataListener<List<FeatureRecommendModel>> dataListener, ErrorListener errorListener) {
        requestFeatures(themeId, provinceId, ++pageIndex, pageSize, dataListener, errorListener);
    }

    private void requestFeatures(String themeId, String provinceId, int pageIndex, int pageSize, final DataListener<List<FeatureRecommendModel>> dataListener, final ErrorListener errorListener) {

        StringRequest stringRequest = new StringRequest(Request.Method.GET, Api.getThemeScenicUrl(themeId, provinceId, pageIndex, pageSize), null, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                FeatureRecommendsModel model = Api.parseFeatureRecommends(response);
                // A null model means the body could not be parsed, and it is reported with a fixed
                // message.
                if (model == null) {
                    errorListener.onError("fetch feature error");
                } else {
                    // TextUtils.equals is false for a null status, so such replies take the
                    // error-code branch.
                    if (TextUtils.equals(model.getStatus(), "SUCCESS")) {
                        List<FeatureRecommendModel> scenic = model.getScenic();
                        dataListener.onData(scenic);
                    } else {
                        errorListener.onError(model.getErrorCode());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport and HTTP failures are passed on only as the VolleyError's message
                // text.
                errorListener.onError(error.getMessage());
            }
        });

        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }
}
