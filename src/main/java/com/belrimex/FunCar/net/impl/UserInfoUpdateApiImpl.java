/*
 * Sends a new destination value for the current user as an XML PUT body and reports the outcome
 * through the two listeners. The body is produced lazily in getBody, which the queue calls when
 * the request is sent, so the captured destination string is what gets written.
 */
package com.belrimex.FunCar.net.impl;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.net.UserInfoUpdateApi;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.XMLHandler;

/**
 * update 用户信息 接口实现类
 *
 */
public class UserInfoUpdateApiImpl implements UserInfoUpdateApi {
    /**
     * 更新 用户信息
     */
    @Override
    public void updateUserInfo(final String destination, final DataListener<String> dataListener, final ErrorListener errorListener) {
        StringRequest stringRequest = new StringRequest(Request.Method.PUT, Api.getUpdateUserDestinationUrl(), null, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // An unparseable reply goes to onError with a fixed message, a SUCCESS status
                // yields the literal "success", and any other status is forwarded as the error
                // text.
                XmlRequestModel xmlRequestModel = Api.parseRequestModel(response);
                if (xmlRequestModel == null) {
                    errorListener.onError("update wangGo error");
                } else if (TextUtils.equals(xmlRequestModel.getStatus(), "SUCCESS")) {
                    dataListener.onData("success");
                } else {
                    errorListener.onError(xmlRequestModel.getStatus());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Passes the Volley message as is, which may be null.
                errorListener.onError(error.getMessage());
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                XMLHandler newxmlhandler = new XMLHandler();
                newxmlhandler.addElement("destination", destination);
                // String.getBytes() with no charset uses the platform default, which on Android is
                // UTF-8.
                return newxmlhandler != null ? newxmlhandler.toString().getBytes() : super.getBody();
            }
        };
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }
}
