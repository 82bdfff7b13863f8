/*
 * Runs the pay screen in stages. loadOrderDetail fetches the order and, on success, chains to
 * loadFund. submitDeduction asks the server to apply a fund deduction and checks its signed reply.
 * pay then places an Alipay or WeChat order and launches the matching SDK. The callbacks live in
 * numbered classes that read and write this presenter's package-private fields, so those fields
 * must stay visible to them. loadOrderDetail must run first, because submitDeduction and pay use
 * the orderId it stores.
 */
package com.belrimex.FunCar.mvp.presenters;

import android.content.Context;
import android.os.Handler;

import com.belrimex.FunCar.activity.model.OrderInfoModel;
import com.belrimex.FunCar.mvp.views.OrderPayView;
import com.belrimex.FunCar.net.FundApi;
import com.belrimex.FunCar.net.PayApi;
import com.belrimex.FunCar.net.impl.FundApiImpl;
import com.belrimex.FunCar.net.impl.PayApiImpl;
import com.belrimex.FunCar.util.StringUtil;

import java.util.TreeMap;

public class OrderPayPresenter implements MvpPresenter<OrderPayView> {

    private static final String TAG = "OrderPayPresenter";
    private static final int SDK_PAY_FLAG = 1;

    private PayApi payApi;
    private FundApi fundApi;
    private String orderId;
    private OrderInfoModel orderInfo;
    /**
     * Written by the order callback and read through getTotalFee.
     */
    float totalFee;
    /**
     * This field and the next six are filled from the WeChat prepay response before the PayReq is
     * built.
     */
    String appId;
    String partnerId;
    String prepayId;
    String nonceStr;
    String timestamp;
    String packageValue;
    String sign;

    OrderPayView view;


    /**
     * Created along with the presenter, so it binds to the constructing thread's Looper; the
     * Alipay pay thread posts its result here.
     */
    Handler handler = new OrderPayPresenter$13(this);

    public OrderInfoModel getOrderInfo() {

        return orderInfo;
    }

    public void setOrderInfo(OrderInfoModel orderInfo) {
        this.orderInfo = orderInfo;
    }

    public float getTotalFee() {
        return totalFee;
    }

    public OrderPayPresenter() {
        payApi = new PayApiImpl();
        fundApi = new FundApiImpl();
    }

    @Override
    public void attachView(OrderPayView view) {
        this.view = view;
    }

    @Override
    public void detachView() {

    }

    public void loadOrderDetail(String orderNo) {

        orderId = orderNo;
        view.hideLoading();
        payApi.getOrderInfo(orderNo, new OrderPayPresenter$1(this), new OrderPayPresenter$2(this));
    }

    final void loadFund() {
        fundApi.getFundInfo(new OrderPayPresenter$3(this), new OrderPayPresenter$4(this));
    }

    public void submitDeduction(int value) {
        view.showCoupon("下单中...");
        // Uses the current time in milliseconds as the nonce. The same value is both sent and
        // signed, so the two stay in step.
        String nonceStr = String.valueOf(System.currentTimeMillis());
        // TreeMap keeps the keys sorted as deduction_fee, nonce_str, order_id, whatever order they
        // are put in.
        TreeMap<String, Object> map = new TreeMap<String, Object>();
        map.put("order_id", orderId);
        map.put("deduction_fee", String.valueOf(value));
        map.put("nonce_str", nonceStr);
        String sign = StringUtil.signParams(map);
        fundApi.calculateDeductionFee(orderId, String.valueOf(value), nonceStr, sign,
                new OrderPayPresenter$5(this), new OrderPayPresenter$6(this));
    }

    public void pay(boolean showDialog, boolean isAliPay, final Context context) {

        if (showDialog) {
            view.showCoupon("下单中...");
        }

        if (isAliPay) {
            payApi.placeAlipayOrder(orderId, new OrderPayPresenter$7(this, context), new OrderPayPresenter$8(this));
        } else {
            payApi.placeWechatOrder(orderId, new OrderPayPresenter$9(this, context), new OrderPayPresenter$10(this));
        }

    }

    /**
     * Uses the given id, not the stored orderId.
     */
    public void refreshOrder(String orderId){
        payApi.getOrderInfo(orderId, new OrderPayPresenter$11(this), new OrderPayPresenter$12(this));
    }
}
