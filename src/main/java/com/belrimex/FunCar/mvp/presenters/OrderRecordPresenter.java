package com.belrimex.FunCar.mvp.presenters;

import com.belrimex.FunCar.activity.model.OrderInfoModel;
import com.belrimex.FunCar.mvp.views.OrderRecordView;
import com.belrimex.FunCar.net.PayApi;
import com.belrimex.FunCar.net.impl.PayApiImpl;

public class OrderRecordPresenter implements MvpPresenter<OrderRecordView> {

    private static final String TAG = "OrderRecordPresenter";

    OrderRecordView view;
    private PayApi payApi;
    private String orderId;
    private OrderInfoModel orderInfo;

    public OrderInfoModel getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfoModel orderInfo) {
        this.orderInfo = orderInfo;
    }

    public OrderRecordPresenter() {
        payApi = new PayApiImpl();
    }

    @Override
    public void attachView(OrderRecordView view) {
        this.view = view;
    }

    @Override
    public void detachView() {

    }

    public void loadOrder(String orderNo) {
        orderId = orderNo;
        view.hideLoading();
        payApi.getOrderInfo(orderNo, new OrderRecordPresenter$1(this), new OrderRecordPresenter$2(this));
    }

}
