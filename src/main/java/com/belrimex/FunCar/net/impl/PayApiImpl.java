/*
 * Implements the payment API by building one Volley request per operation and adding it to the
 * queue held by MyApplication. Each method returns nothing and reports its result only through the
 * DataListener or ErrorListener it was given. Every request pairs a response handler with an error
 * handler. The response handler parses the reply with an Api parser and checks for a "SUCCESS"
 * status, and the error handler forwards the Volley error message. The POST and PUT calls send an
 * XML body built with XMLHandler, while the two lookups are GETs with the order id placed in the
 * URL. The class keeps no fields, so its methods share no state.
 */
package com.belrimex.FunCar.net.impl;

import com.android.volley.Request;
import com.belrimex.FunCar.MyApplication;
import com.belrimex.FunCar.activity.model.GoodsOrderModel;
import com.belrimex.FunCar.activity.model.InsuranceModel;
import com.belrimex.FunCar.activity.model.OrderInfoModel;
import com.belrimex.FunCar.activity.model.WechatPlaceOrderModel;
import com.belrimex.FunCar.activity.model.XmlAliPayOrderModel;
import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;
import com.belrimex.FunCar.net.PayApi;
import com.belrimex.FunCar.util.Api;
import com.belrimex.FunCar.util.StringRequest;
import com.belrimex.FunCar.util.XMLHandler;

import java.util.ArrayList;

public class PayApiImpl implements PayApi {

    /**
     * Posts a new order to the pay-order URL. The ten values go to PayApiImpl$3, which writes them
     * as XML elements when the body is requested, and a parsed OrderInfoModel with status
     * "SUCCESS" reaches dataListener. The headers argument is null here, as in every method of
     * this class.
     */
    @Override
    public void createOrder(final String activityId, final String orderName, final String number, final String numberChild, final String univalence, final String univalenceChild, final String totalFee, final String phone, final String beginTime, final String endTime, final DataListener<OrderInfoModel> dataListener, final ErrorListener errorListener) {
        StringRequest stringRequest = new PayApiImpl$3(this, Request.Method.POST, Api.getPayOrderUrl(), null,
                new PayApiImpl$1(this, errorListener, dataListener), new PayApiImpl$2(this, errorListener),
                activityId, orderName, number, numberChild, univalence, univalenceChild, totalFee, phone, beginTime, endTime);
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Posts the order id as XML to the WeChat order URL through PayApiImpl$6. PayApiImpl$4 checks
     * the reply and delivers a WechatPlaceOrderModel, and PayApiImpl$5 forwards Volley failures.
     */
    @Override
    public void placeWechatOrder(final String orderId, final DataListener<WechatPlaceOrderModel> dataListener, final ErrorListener errorListener) {
        StringRequest stringRequest = new PayApiImpl$6(this, Request.Method.POST, Api.getWeixinOrderUrl(), null,
                new PayApiImpl$4(this, errorListener, dataListener), new PayApiImpl$5(this, errorListener), orderId);
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Follows the same flow and uses the same model type as placeWechatOrder, but targets the
     * goods WeChat order URL, using PayApiImpl$9 for the body and PayApiImpl$7 and PayApiImpl$8
     * for the replies.
     */
    @Override
    public void placeWechatPrepayOrder(final String orderId, final DataListener<WechatPlaceOrderModel> dataListener, final ErrorListener errorListener) {
        StringRequest stringRequest = new PayApiImpl$9(this, Request.Method.POST, Api.getGoodWeixinOrderUrl(), null,
                new PayApiImpl$7(this, errorListener, dataListener), new PayApiImpl$8(this, errorListener), orderId);
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * A plain StringRequest is enough here because the order id is placed in the URL and no body
     * is sent. orderId is used only to build that URL, so no handler holds it.
     */
    @Override
    public void getOrderInfo(String orderId, final DataListener<OrderInfoModel> dataListener, final ErrorListener errorListener) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Api.getOrderInfoUrl(orderId), null,
                new PayApiImpl$10(this, errorListener, dataListener), new PayApiImpl$11(this, errorListener));
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * The listener receives the GoodsOrderModel that PayApiImpl$12 unwraps from the parsed
     * XmlGoodsOrderModel, not the wrapper itself.
     */
    @Override
    public void getGoodsOrderInfo(String orderId, final DataListener<GoodsOrderModel> dataListener, final ErrorListener errorListener) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Api.getGoodOrderByIdUrl(orderId), null,
                new PayApiImpl$12(this, errorListener, dataListener), new PayApiImpl$13(this, errorListener));
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Builds the whole XML body before creating the request. For a list of two members, the body
     * gets order_id and then two member_info entries, each wrapping one member's name and
     * id_card_number. An empty list sends order_id alone, and a null list throws at size() before
     * anything is queued.
     */
    @Override
    public void purchaseInsurance(String orderId, ArrayList<InsuranceModel> insuranceModelArrayList, final DataListener<XmlRequestModel> dataListener, final ErrorListener errorListener) {
        XMLHandler xmlHandler = new XMLHandler();
        xmlHandler.addElement("order_id", orderId);
        for (int i = 0 ; i < insuranceModelArrayList.size() ; i ++) {
            // A fresh handler for each member keeps each member_info limited to that member's two
            // fields, and its getContent result becomes the member_info value.
            XMLHandler item = new XMLHandler();
            item.addElement("name", insuranceModelArrayList.get(i).getName());
            item.addElement("id_card_number", insuranceModelArrayList.get(i).getId_card_number());
            // member_info is added once per list entry under the same element name.
            xmlHandler.addElement("member_info", item.getContent());
        }
        // This call uses PUT, not POST, to the member-info URL. The prepared handler is passed in,
        // and PayApiImpl$16 serializes it.
        StringRequest stringRequest = new PayApiImpl$16(this, Request.Method.PUT, Api.getOrderMemberInfoUrl(), null,
                new PayApiImpl$14(this, errorListener, dataListener), new PayApiImpl$15(this, errorListener), xmlHandler);
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Posts the order id as XML to the Alipay order URL through PayApiImpl$19. PayApiImpl$17
     * parses the reply into an XmlAliPayOrderModel and delivers it on "SUCCESS".
     */
    @Override
    public void placeAlipayOrder(final String orderId, final DataListener<XmlAliPayOrderModel> dataListener, final ErrorListener errorListener) {
        StringRequest stringRequest = new PayApiImpl$19(this, Request.Method.POST, Api.getAlipayOrderUrl(), null,
                new PayApiImpl$17(this, errorListener, dataListener), new PayApiImpl$18(this, errorListener), orderId);
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Like placeAlipayOrder, this POSTs only the order id as XML, here to the goods Alipay order
     * URL. PayApiImpl$20 and PayApiImpl$21 handle the reply and failures, and the same
     * XmlAliPayOrderModel type reaches the listener.
     */
    @Override
    public void queryAlipayOrder(final String orderId, final DataListener<XmlAliPayOrderModel> dataListener, final ErrorListener errorListener) {
        StringRequest stringRequest = new PayApiImpl$22(this, Request.Method.POST, Api.getGoodAlipayOrderUrl(), null,
                new PayApiImpl$20(this, errorListener, dataListener), new PayApiImpl$21(this, errorListener), orderId);
        MyApplication.getInstance().addToRequestQueue(stringRequest);
    }
}
