package com.belrimex.FunCar.mvp.views;

import com.belrimex.FunCar.activity.model.CombosModel;

public interface GoodsOrderDetailView extends MvpView {
    void hideLoading();
    void showLoading();
    void showPhone(String phone);

    /**
     * The order type arrives as a raw int; the implementation keeps it for showCombo.
     */
    void setOrderType(int type);
    void showCombo(CombosModel data);
    void showOrderNo(String orderNo);
    void showOrderInfo(String totalFee, String deductionFee);

    void showLoadError();

    void showOrderName(String orderName);
}
