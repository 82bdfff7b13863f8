/*
 * A POST request for creating an order. Its body is XML built from ten string values that
 * createOrder captures at construction, and the request holds them until Volley asks for the body.
 * The response and error handlers passed in decide what the caller finally receives.
 */
package com.belrimex.FunCar.net.impl;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.XMLHandler;

import java.util.Map;

class PayApiImpl$3
        extends StringRequest {
    final PayApiImpl payApiImpl;
    /**
     * Each field holds one order value exactly as createOrder received it, and only getBody reads
     * it.
     */
    final String activityId;
    final String orderName;
    final String number;
    final String numberChild;
    final String univalence;
    final String univalenceChild;
    final String totalFee;
    final String phone;
    final String beginTime;
    final String endTime;

    PayApiImpl$3(PayApiImpl payApiImpl, int method, String url, Map headers, Response.Listener listener, Response.ErrorListener errorListener, String activityId, String orderName, String number, String numberChild, String univalence, String univalenceChild, String totalFee, String phone, String beginTime, String endTime) {
        super(method, url, headers, listener, errorListener);
        this.payApiImpl = payApiImpl;
        this.activityId = activityId;
        this.orderName = orderName;
        this.number = number;
        this.numberChild = numberChild;
        this.univalence = univalence;
        this.univalenceChild = univalenceChild;
        this.totalFee = totalFee;
        this.phone = phone;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    @Override
    public byte[] getBody()
            throws AuthFailureError {
        // The order of these calls fixes the order of elements in the sent XML, with activity_id
        // first and end_time last. Values are passed through as given, with no format or null
        // checks here.
        XMLHandler xmlHandler = new XMLHandler();
        xmlHandler.addElement("activity_id", this.activityId);
        xmlHandler.addElement("order_name", this.orderName);
        xmlHandler.addElement("number", this.number);
        xmlHandler.addElement("number_child", this.numberChild);
        xmlHandler.addElement("univalence", this.univalence);
        xmlHandler.addElement("univalence_child", this.univalenceChild);
        // total_fee is sent as the caller supplied it. This request does not work it out from the
        // counts and unit values.
        xmlHandler.addElement("total_fee", this.totalFee);
        xmlHandler.addElement("phone", this.phone);
        xmlHandler.addElement("begin_time", this.beginTime);
        xmlHandler.addElement("end_time", this.endTime);
        if (xmlHandler == null) {
            return super.getBody();
        }
        // getBytes with no charset argument uses the platform default, which is UTF-8 on Android.
        return xmlHandler.toString().getBytes();
    }
}
