/*
 * Fetches the order reminder setting over GET and hands the parsed model to the data callback. It
 * then saves the reminder flag and hint text through a SharePreferenceAppInfoUtil built from the
 * caller's Context. The response listener holds that Context and uses it only after the reply
 * arrives and after dataListener.onData has returned.
 */
package com.belrimex.FunCar.net.impl;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.activity.model.OrderRemindModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.net.OrderRemindApi;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.L;
import com.belrimex.FunCar.util.SharePreferenceAppInfoUtil;
import com.belrimex.FunCar.util.StringRequest;

public class OrderRemindApiImpl implements OrderRemindApi {

    @Override
    public void getOrderReminder(final Context context,final DataListener<OrderRemindModel> dataListener,
                                 final ErrorListener errorListener) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Api.getOrderHintUrl(),
                null, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                OrderRemindModel orderRemindModel = Api.parseOrderRemind(response);
                if (orderRemindModel == null) {
                    errorListener.onError("orderRemind error");
                } else if (TextUtils.equals(orderRemindModel.getStatus(), "SUCCESS")) {
                    // The listener is notified before the preferences are written, so code inside
                    // onData that reads these preferences still sees the previous values.
                    dataListener.onData(orderRemindModel);
                    SharePreferenceAppInfoUtil sharePreferenceAppInfoUtil = new SharePreferenceAppInfoUtil(context);
                    // Boolean.valueOf(String) returns true only for "true" in any letter case;
                    // null or any other text gives false.
                    boolean value = Boolean.valueOf(orderRemindModel.getOrder_hint());
                    //关闭为false不会执行到下面存储到sp的操作
                    if (value){
                        // Only true is ever written here, so a later false reply leaves a
                        // previously stored true in place.
                        sharePreferenceAppInfoUtil.setPayRemind(value);
                    }
                    L.logTaggedInfo("OrderRemindApiImpl","hint"+orderRemindModel.getHint_content()+"---"+value);
                    // The hint content is stored on every SUCCESS reply, whatever the flag says.
                    sharePreferenceAppInfoUtil.setPayRemindContent(orderRemindModel.getHint_content());
                }
                else {
                    // Non-SUCCESS replies forward the status value, and nothing is written to
                    // preferences.
                    errorListener.onError(orderRemindModel.getStatus());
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
