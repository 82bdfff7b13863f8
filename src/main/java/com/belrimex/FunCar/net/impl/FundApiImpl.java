/*
 * Sends fund-related HTTP requests through the app's shared Volley queue and turns each reply into
 * a listener callback. Each public method builds a StringRequest for a URL from Api and parses the
 * reply text with a matching Api parse method. It calls result.onData only when the parsed status
 * equals "SUCCESS". A null parse result, any other status, or a Volley error goes to errorListener
 * instead. Fund record pages are loaded through loadFundRecordPage, and getAllFundRecords advances
 * a per-instance page counter. The two deduction-fee calls POST a body of four XML elements built
 * when Volley asks for the request body.
 */
package com.belrimex.FunCar.net.impl;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.activity.model.DeductionFeeModel;
import com.belrimex.FunCar.activity.model.FundModel;
import com.belrimex.FunCar.activity.model.FundRecordModel;
import com.belrimex.FunCar.activity.model.FundRecordsModel;
import com.belrimex.FunCar.activity.model.TTHongbaoModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.net.FundApi;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.XMLHandler;

import java.util.List;

public class FundApiImpl implements FundApi {

    /**
     * Page size used by getAllFundRecords; getFundRecords takes its size from the caller instead.
     */
    private int pageSize = 10;
    /**
     * Page counter for getAllFundRecords. It starts at 0 and is incremented before each request,
     * so the first call asks for page 1.
     */
    private int pageNo = 0;

    /**
     * GET request with no parameters; the parsed TTHongbaoModel goes to result unchanged when its
     * status is "SUCCESS".
     */
    @Override
    public void getHongbao(final DataListener<TTHongbaoModel> result, final ErrorListener errorListener) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Api.getRedEnvelopeUrl(), null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        TTHongbaoModel fetch = Api.parseHongbao(response);

                        // A null parse result is reported with a fixed message, so result is never
                        // called with null here.
                        if (fetch == null) {
                            errorListener.onError("fetch TTHongbaoModel is null");
                        } else {
                            // TextUtils.equals handles a null status, which is not "SUCCESS" and
                            // so goes to errorListener. In that case the message passed on is
                            // null.
                            if (TextUtils.equals(fetch.getStatus(), "SUCCESS")) {
                                result.onData(fetch);
                            } else {
                                errorListener.onError(fetch.getStatus());
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley errors can carry no message, so errorListener may receive null here.
                errorListener.onError(error.getMessage());
            }
        });
        // Nothing is sent until the request is added to the application's queue; the callbacks
        // above run later, when it completes.
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * param is only used to build the URL through Api.getRedeemRedEnvelopeUrl. The reply is parsed
     * and checked exactly as in getHongbao.
     */
    @Override
    public void receiveHongbao(String param, final DataListener<TTHongbaoModel> result, final ErrorListener errorListener) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Api.getRedeemRedEnvelopeUrl(param), null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        TTHongbaoModel fetch = Api.parseHongbao(response);

                        if (fetch == null) {
                            errorListener.onError("fetch TTHongbaoModel is null");
                        } else {
                            if (TextUtils.equals(fetch.getStatus(), "SUCCESS")) {
                                result.onData(fetch);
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

    /**
     * Always requests page 0 with the caller's size and leaves the pageNo counter untouched.
     */
    @Override
    public void getFundRecords(int size, DataListener<List<FundRecordModel>> result, ErrorListener errorListener) {
        loadFundRecordPage(0, size, result, errorListener);
    }

    /**
     * Each call moves one page forward with a fixed size of 10. The first call requests page 1,
     * the second page 2, and so on.
     */
    @Override
    public void getAllFundRecords(DataListener<List<FundRecordModel>> result, ErrorListener errorListener) {
        pageNo++;
        loadFundRecordPage(pageNo, pageSize, result, errorListener);
    }

    /**
     * Reply is parsed by Api.parseFund, and the whole FundModel is delivered on "SUCCESS".
     */
    @Override
    public void getFundInfo(final DataListener<FundModel> result, final ErrorListener errorListener) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Api.getFundUrl(), null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        FundModel fetch = Api.parseFund(response);

                        if (fetch == null) {
                            errorListener.onError("fetch fund is null");
                        } else {
                            if (TextUtils.equals(fetch.getStatus(), "SUCCESS")) {
                                result.onData(fetch);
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

    /**
     * POST to Api.getPayDeductionUrl(). The four strings are final because the anonymous getBody
     * below reads them when Volley sends the request, after this method has returned.
     */
    @Override
    public void calculateDeductionFee(final String orderId,
                                      final String fee,
                                      final String nonceStr,
                                      final String sign,
                                      final DataListener<DeductionFeeModel> result,
                                      final ErrorListener errorListener) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Api.getPayDeductionUrl(), null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        DeductionFeeModel fetch = Api.parseDeductionFee(response);

                        if (fetch == null) {
                            errorListener.onError("fetch DeductionFeeModel is null");
                        } else {
                            if (TextUtils.equals(fetch.getStatus(), "SUCCESS")) {
                                result.onData(fetch);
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
        }) {

            // The constructor gets null parameters, so the payload comes from this override. It
            // holds four elements in the order order_id, deduction_fee, nonce_str and sign.
            @Override
            public byte[] getBody() throws AuthFailureError {
                XMLHandler xmlHandler = new XMLHandler();
                xmlHandler.addElement("order_id", orderId);
                xmlHandler.addElement("deduction_fee", fee);
                xmlHandler.addElement("nonce_str", nonceStr);
                xmlHandler.addElement("sign", sign);
                // The handler's toString() is the text sent as the body. getBytes() without an
                // argument encodes it in the platform default charset.
                return xmlHandler == null ? super.getBody() : xmlHandler.toString().getBytes();
            }
        };
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    public int getBalance() {
        return pageSize;
    }

    /**
     * The pageNo parameter shadows the field, so the page requested is whatever the caller passed.
     * On "SUCCESS" only the record list from fetch.getData() is delivered, not the
     * FundRecordsModel wrapper.
     */
    private void loadFundRecordPage(int pageNo, int size,
                                    final DataListener<List<FundRecordModel>> result, final ErrorListener errorListener) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Api.getFundRecordsUrl(pageNo, size), null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        FundRecordsModel fetch = Api.parseFundRecords(response);

                        if (fetch == null) {
                            errorListener.onError("fetch FundRecords is null");
                        } else {
                            if (TextUtils.equals(fetch.getStatus(), "SUCCESS")) {
                                result.onData(fetch.getData());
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

    /**
     * Same request body, parsing and status handling as calculateDeductionFee, but posted to
     * Api.getGoodPayDeductionUrl().
     */
    @Override
    public void previewDeductionFee(final String orderId,
                                      final String fee,
                                      final String nonceStr,
                                      final String sign,
                                      final DataListener<DeductionFeeModel> result,
                                      final ErrorListener errorListener) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Api.getGoodPayDeductionUrl(), null,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        DeductionFeeModel fetch = Api.parseDeductionFee(response);

                        if (fetch == null) {
                            errorListener.onError("fetch DeductionFeeModel is null");
                        } else {
                            if (TextUtils.equals(fetch.getStatus(), "SUCCESS")) {
                                result.onData(fetch);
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
        }) {

            @Override
            public byte[] getBody() throws AuthFailureError {
                XMLHandler xmlHandler = new XMLHandler();
                xmlHandler.addElement("order_id", orderId);
                xmlHandler.addElement("deduction_fee", fee);
                xmlHandler.addElement("nonce_str", nonceStr);
                xmlHandler.addElement("sign", sign);
                return xmlHandler == null ? super.getBody() : xmlHandler.toString().getBytes();
            }
        };
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }
}
