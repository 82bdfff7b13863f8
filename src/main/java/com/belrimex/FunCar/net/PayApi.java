/*
 * Declares payment calls: placing an order, buying insurance, placing WeChat orders and prepay
 * orders, placing and querying Alipay orders, and reading details for normal and goods orders.
 * Each call passes its result to a DataListener typed to the matching model and its failure to the
 * ErrorListener.
 */
package com.belrimex.FunCar.net;

import com.belrimex.FunCar.activity.model.GoodsOrderModel;
import com.belrimex.FunCar.activity.model.InsuranceModel;
import com.belrimex.FunCar.activity.model.OrderInfoModel;
import com.belrimex.FunCar.activity.model.WechatPlaceOrderModel;
import com.belrimex.FunCar.activity.model.XmlAliPayOrderModel;
import com.belrimex.FunCar.activity.model.XmlRequestModel;
import com.belrimex.FunCar.listeners.DataListener;
import com.belrimex.FunCar.listeners.ErrorListener;

import java.util.ArrayList;

public interface PayApi {

    // 下单
    void createOrder(String cmd, String param, String carType, String startTime, String endTime, String shortitude,
                     String shorti, String annual, String nature,
                     String nube,
                     DataListener<OrderInfoModel> orderInfoModel,
                     ErrorListener errorListener);

    /**
     * Sends the whole insurance list in one call and answers with an XmlRequestModel.
     */
    void purchaseInsurance(String cmd, ArrayList<InsuranceModel> list, DataListener<XmlRequestModel> requestModel, ErrorListener errorListener);

    // 微信下单
    void placeWechatOrder(String param, DataListener<WechatPlaceOrderModel> placeOrderModel, ErrorListener errorListener);

    // 微信预支付下单
    void placeWechatPrepayOrder(String cmd, DataListener<WechatPlaceOrderModel> placeOrderModel, ErrorListener errorListener);

    // 获取订单详情
    void getOrderInfo(String cmd, DataListener<OrderInfoModel> orderInfoModel, ErrorListener errorListener);

    // 获取周边有好店订单详情
    void getGoodsOrderInfo(String cmd, DataListener<GoodsOrderModel> goodsOrderModel, ErrorListener errorListener);

    // 支付宝下单
    void placeAlipayOrder(String cmd, DataListener<XmlAliPayOrderModel> aliPayOrderModel, ErrorListener errorListener);

    // 支付宝查询
    void queryAlipayOrder(String cmd, DataListener<XmlAliPayOrderModel> aliPayOrderModel, ErrorListener errorListener);
}
