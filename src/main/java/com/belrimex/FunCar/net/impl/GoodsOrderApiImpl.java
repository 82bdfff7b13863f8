/*
 * Submits a goods order as a POST whose body is an XML document holding the order id, phone and
 * goods info, then routes the parsed reply to one of two callbacks. The anonymous listeners
 * capture the caller's listeners and arguments. The request goes to the application-wide queue, so
 * the method returns before any callback runs. A reply with an exact SUCCESS status reaches
 * dataListener, and every other outcome reaches errorListener.
 */
package com.belrimex.FunCar.net.impl;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.activity.model.GoodsOrderModel;
import com.belrimex.FunCar.activity.model.XmlGoodsOrderModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.net.GoodsOrderApi;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.XMLHandler;

/**
 * 提交商品订单
 */
public class GoodsOrderApiImpl implements GoodsOrderApi {

    @Override
    public void createGoodsOrder(final DataListener<GoodsOrderModel> dataListener,
                                 final ErrorListener errorListener,
                                 final String orderId, final String phone,
                                 final String goodInfo) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Api.getGoodOrderUrl(),
                null, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                XmlGoodsOrderModel xmlGoodsOrderModel = Api.parseGoodsOrder(response);
                // A missing reply and an unparseable one get the same fixed message as a
                // non-SUCCESS status, so callers cannot tell these three cases apart.
                if (response == null || xmlGoodsOrderModel == null) {
                    errorListener.onError("goods order error");
                } else if (TextUtils.equals("SUCCESS", xmlGoodsOrderModel.getStatus())) {
                    // Only an exact, case-sensitive "SUCCESS" status reaches here, and the inner
                    // data object is passed on unchecked.
                    GoodsOrderModel goodsOrderModel = xmlGoodsOrderModel.getData();
                    dataListener.onData(goodsOrderModel);
                } else {
                    errorListener.onError("goods order error");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport and HTTP failures forward the Volley message, which is null when the
                // error carries none.
                errorListener.onError(error.getMessage());
            }
        }) {

            @Override
            public byte[] getBody() throws AuthFailureError {
                // The body is rebuilt each time getBody is called, from the captured final
                // arguments, with elements added in the order id, phone, good_info.
                XMLHandler xmlHandler = new XMLHandler();
                xmlHandler.addElement("id", orderId);
                xmlHandler.addElement("phone", phone);
                xmlHandler.addElement("good_info", goodInfo);
                // The body bytes are the handler's string encoded by String.getBytes(), which uses
                // the platform default charset.
                byte[] bytes = xmlHandler == null ? super.getBody() : xmlHandler.toString().getBytes();
                return bytes;
            }
        };

        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }
}
